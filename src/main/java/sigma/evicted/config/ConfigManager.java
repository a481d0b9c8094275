package sigma.evicted.config;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.FilenameUtils;

import sigma.evicted.utils.handler.Manager;

/**
 * @see Config
 */
public final class ConfigManager extends Manager<Config>
{
  public static final File CONFIGS_DIR;
  public static final String EXTENSION;

  private static String[] encodedParts, decryptedStrings;
  private static int[] constants;

  public boolean deleteConfig (final String configName)
  {
    if (configName == null)
      return constants[0] != 0;

    final Config config;
    if ((config = findConfig(configName)) != null)
    {
      final File f = config.getFile();

      getElements().remove(config);

      return f.exists() && f.delete() ? (constants[1] & 1) != 0 : (constants[0] & 1) != 0;
    }

    return constants[0] != 0;
  }

  /**
   *
   * @param configName file name without extension
   * @return boolean success based on whether or not the file was created
   */
  public boolean saveConfig (final String configName)
  {
    if (configName == null)
      return constants[0] != 0;

    Config config;
    if ((config = findConfig(configName)) == null)
      getElements().add(config = new Config(configName));

    final String contentPrettyPrint = new GsonBuilder().setPrettyPrinting().create()
        .toJson(config.save());
    try (FileWriter writer = new FileWriter(config.getFile()))
    {
      writer.write(contentPrettyPrint);
    } catch (final IOException e)
    {
      return constants[0] != 0;
    }

    return constants[1] != 0;
  }

  /**
   *
   * @param configName file name without extension
   * @return Config object if success, null if not
   */
  public Config findConfig (final String configName)
  {
    if (configName == null)
      return null;

    for (Config config : getElements())
      if (config.getName().equalsIgnoreCase(configName))
        return config;

    if (new File(CONFIGS_DIR, configName + decryptedStrings[constants[0]]).exists())
      return new Config(configName);

    return null;
  }

  private static ArrayList<Config> loadConfigs ()
  {
    final ArrayList<Config> loadedConfigs = new ArrayList<>();
    final File[] files = CONFIGS_DIR.listFiles();

    if (files != null)
      for (File file : files)
        if (FilenameUtils.getExtension(file.getName()).equals(decryptedStrings[constants[1]]))
          loadedConfigs.add(new Config(FilenameUtils.removeExtension(file.getName())));

    return loadedConfigs;
  }

  public ConfigManager ()
  {
    super(loadConfigs());

    if (! CONFIGS_DIR.exists())
      CONFIGS_DIR.mkdirs();
  }

  /**
   *
   * @param configName file name without extension
   * @return boolean success based on whether or not the file exists and holds a JSON object
   */
  public boolean loadConfig (final String configName)
  {
    if (configName == null)
      return constants[0] != 0;

    final Config config = findConfig(configName);
    if (config == null)
      return constants[0] != 0;

    try (final FileReader reader = new FileReader(config.getFile()))
    {
      final JsonParser parser = new JsonParser();

      config.load((JsonObject) parser.parse(reader));
    } catch (final IOException | JsonParseException | ClassCastException e)
    {
      return constants[0] != 0;
    }

    return constants[1] != 0;
  }

  static
  {
    initConstants();
    initEncodedParts();
    initDecryptedStrings();

    EXTENSION = decryptedStrings[constants[2]];
    CONFIGS_DIR = new File(decryptedStrings[constants[3]], decryptedStrings[constants[4]]);
  }

  private static void initConstants()
  {
    constants = new int[10];
    constants[0] = (0x4D ^ 6) & ~(9 ^ 0x42);
    constants[1] = " ".length();
    constants[2] = " ".length() << " ".length();
    constants[3] = "   ".length();
    constants[4] = " ".length() << (" ".length() << " ".length());
    constants[5] = 0x56 ^ 0x53;
    constants[6] = "   ".length() << " ".length();
    constants[7] = 0x7E ^ 0x79;
    constants[8] = " ".length() << "   ".length();
    constants[9] = 0x43 ^ 0x4A;
  }

  // the encoded parts are taken from the source file name recorded in the stack trace
  private static void initEncodedParts()
  {
    final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
    encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü"))
        .split("ö");
  }

  private static void initDecryptedStrings()
  {
    decryptedStrings = new String[constants[5]];
    decryptedStrings[constants[0]] = decryptBlowfish(encodedParts[constants[0]],
        encodedParts[constants[1]]);
    decryptedStrings[constants[1]] = decryptBlowfish(encodedParts[constants[2]],
        encodedParts[constants[3]]);
    decryptedStrings[constants[2]] = decodeBase64Xor(encodedParts[constants[4]],
        encodedParts[constants[5]]);
    decryptedStrings[constants[3]] = decodeBase64Xor(encodedParts[constants[6]],
        encodedParts[constants[7]]);
    decryptedStrings[constants[4]] = decryptDes(encodedParts[constants[8]],
        encodedParts[constants[9]]);
    encodedParts = null;
  }

  private static String decryptBlowfish(String obj, String key)
  {
    try
    {
      final SecretKeySpec keySpec = new SecretKeySpec(
          MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
          "Blowfish");
      final Cipher cipher = Cipher.getInstance("Blowfish");

      cipher.init(constants[2], keySpec);

      return new String(
          cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (final Exception e)
    {
      e.printStackTrace();
    }

    return null;
  }

  private static String decryptDes(String obj, String key)
  {
    try
    {
      final SecretKeySpec keySpec = new SecretKeySpec(
          Arrays.copyOf(
              MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
              constants[8]), "DES");
      final Cipher cipher = Cipher.getInstance("DES");

      cipher.init(constants[2], keySpec);

      return new String(
          cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (final Exception e)
    {
      e.printStackTrace();
    }

    return null;
  }

  private static String decodeBase64Xor(String obj, final String key)
  {
    obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)),
        StandardCharsets.UTF_8);

    final StringBuilder sb = new StringBuilder();
    int i = constants[0];
    for (char c : obj.toCharArray())
    {
      sb.append((char) (c ^ key.toCharArray()[i++ % key.length()]));
    }

    return sb.toString();
  }
}
