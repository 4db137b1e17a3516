package subscribe

import org.json.JSONObject

/** The subscription settings of a game's function config (see BaseConfig.getSubscribeTypes). */
class SubscribeConfig {

    /** A kind of subscription: its key, its name and the search type whose conditions it uses. */
    class SubscribeType(json: JSONObject) {
        @JvmField
        val key: String = json.optString("key")

        @JvmField
        val name: String = json.optString("name")

        @JvmField
        val searchTypeKey: String = json.optString("search_type_key")
    }
}
