// Stand-in for the VK SDK: the answer of a VK API call.
package com.vk.sdk.api;

import org.json.JSONObject;

public class VKResponse {
    public JSONObject json;
    public Object parsedModel;
}
