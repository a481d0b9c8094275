package sigma.evicted.config;

import com.google.gson.JsonObject;

public interface Serializable
{
  // load config
  void load (JsonObject data);
  // save config
  JsonObject save ();
}
