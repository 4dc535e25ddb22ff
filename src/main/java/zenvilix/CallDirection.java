/*
 * Enumerates the three call directions: none, incoming or outgoing.
 */
package zenvilix;

/**
 * 获取呼叫方向
 */
public enum CallDirection{
      NONE,
      INCOMING,
      OUTGOING,
}
