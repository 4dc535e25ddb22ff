/*
 * Stand-in for XUpdate's IUpdatePrompter (com.xuexiang.xupdate.proxy): shows the user an update
 * that the parser found; called on the main thread.
 */
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdatePrompter {

    void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy);
}
