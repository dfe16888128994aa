/*
 * Reports a player's role to the SuperPlatform SDK: handle reads role, server and level fields
 * from a JSON string and, on the UI thread, sends them as a login-role or create-role record.
 */
package org.cocos2dx.lua;

import android.util.Log;

import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.SuperCollectRoleData;
import cn.mibetia.supersdk.open.SuperPlatform;

import com.tencent.tmgp.com.lorlarix.xxfml.ewan.AppInterface;
import com.tencent.tmgp.com.lorlarix.xxfml.ewan.IHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SendUserInfo implements IHandler {
    @Override
    public String handle(final AppInterface app, String fun, final String arg, final String key)
            throws Exception{

        Log.e("hj5","SendUserInfo");



        // Parsing and the SDK call run later on the UI thread, so handle returns before any data
        // is sent.
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                    try {
                        // A malformed arg, or any key read below that is missing, raises
                        // JSONException, and then nothing is reported.
                        JSONObject json_obj = new JSONObject(arg);


                        Log.e("json_obj_SendUserInfo==",json_obj.toString());

                        // action and role_level arrive as JSON strings that must hold decimal
                        // integers, e.g. "2" becomes 2.
                        int action = Integer.parseInt(json_obj.getString("action"));
                        String serverId = json_obj.getString("serverId");
                        String serverName = json_obj.getString("serverName");
                        String role_id = json_obj.getString("role_id");
                        String role_name = json_obj.getString("role_name");
                        int level = Integer.parseInt(json_obj.getString("role_level"));
                        // Actions other than 1 and 2 leave type at 0, and the record is still sent
                        // with that type.
                        int type = 0;
                        if (action == 1){
                            type = SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.loginRole);
                        }else if (action == 2) {
                            type = SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.createRole);
                        }

                        CollectInfo info = new CollectInfo(type,serverId
                                ,serverName,role_id,role_name,level,"login role");

                        SuperPlatform.getInstance().collectData(AppInterface.getActivity(), info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }
        });
        return "";
    }
}
