// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.language.client.dataobject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The texts of one language by key. Placeholders {0}, {1}, ... are replaced by the arguments in order; a
 * key without a text returns the key itself.
 */
public class LanguageProperties implements Serializable {
  private static final long serialVersionUID = 1L;

  private HashMap<String, String> texts = new HashMap<String, String>();

  public LanguageProperties() {
  }

  public LanguageProperties(HashMap<String, String> texts) {
    this.texts = texts;
  }

  public String getString(String key) {
    String text = texts.get(key);
    return text == null ? key : text;
  }

  public String getString(String key, String[] params) {
    String text = getString(key);
    for (int i = 0; params != null && i < params.length; i++) {
      text = text.replace("{" + i + "}", String.valueOf(params[i]));
    }
    return text;
  }
}
