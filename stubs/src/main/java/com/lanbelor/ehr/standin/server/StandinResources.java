// Stand-in for the EHR server's settings handling (outside code that cannot be had).
package com.lanbelor.ehr.standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads properties files from the classpath as UTF-8.
 */
public final class StandinResources {
  private StandinResources() {
  }

  /** The properties of the classpath resource, or null if there is no such resource. */
  public static Properties loadProperties(String resource) {
    InputStream in = StandinResources.class.getClassLoader().getResourceAsStream(resource);
    if (in == null) {
      return null;
    }
    Properties properties = new Properties();
    try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
      properties.load(reader);
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read " + resource, e);
    }
    return properties;
  }
}
