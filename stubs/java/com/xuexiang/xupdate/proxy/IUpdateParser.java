/*
 * Stand-in for XUpdate's IUpdateParser (com.xuexiang.xupdate.proxy): turns the body fetched from
 * the update URL into an UpdateEntity (null: nothing to offer).
 */
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {

    UpdateEntity parseJson(String json) throws Exception;
}
