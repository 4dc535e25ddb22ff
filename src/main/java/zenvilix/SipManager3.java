/*
 * Registration lifecycle contract for a SIP client that also receives SipEvent2 messages through
 * the inherited listener method.
 */
package zenvilix;

import android.content.Context;

import java.util.HashMap;

public interface SipManager3 extends SipListener2 {
  void setExpires(int expires);

  void initialize(Context context, int port);

  void login(String userName, String domain, String password);

  void setSettings(HashMap<String, String> settings);

  boolean isRegistered();

  void logout();
}
