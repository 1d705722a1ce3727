// Stand-in for cn.jpush.android.api.TagAliasCallback (the JPush SDK is not served by any registry):
// the answer to JPushInterface.setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
