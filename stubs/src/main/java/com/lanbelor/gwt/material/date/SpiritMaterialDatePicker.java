// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.date;

import com.lanbelor.gwt.events.language.LanguageEvent;

import gwt.material.design.client.constants.DatePickerLanguage;
import gwt.material.design.client.ui.MaterialDatePicker;

/**
 * Date picker with a label, a placeholder shown beside the label, a display format and the
 * picker texts of the application's language.
 */
public class SpiritMaterialDatePicker extends MaterialDatePicker {
  private String label;
  private String hint;

  public void setLabel(String label) {
    this.label = label;
    showLabel();
  }

  /** The placeholder (e.g. the date format) is shown in brackets after the label. */
  @Override
  public void setPlaceholder(String placeholder) {
    this.hint = placeholder;
    showLabel();
  }

  private void showLabel() {
    String text = label == null ? "" : label;
    if (hint != null && !hint.isEmpty()) {
      text = text.isEmpty() ? hint : text + " (" + hint + ")";
    }
    super.setPlaceholder(text);
  }

  /** The format the picked date is shown in, e.g. "dd.MM.yyyy". */
  public void setDateFormatDisplay(String format) {
    setFormat(format);
    if (isAttached()) {
      getPicker().stop();
      load();
    }
  }

  /** Takes the picker's month, day and button texts from the language, if the picker has them. */
  public void onLanguageChange(LanguageEvent languageEvent) {
    DatePickerLanguage language = pickerLanguage(languageEvent.getLanguageCode());
    if (language != null && language != getLanguage()) {
      setLanguage(language);
    }
  }

  private static DatePickerLanguage pickerLanguage(String code) {
    if (code == null || code.isEmpty()) {
      return null;
    }
    String wanted = code.replace('-', '_').toLowerCase();
    for (DatePickerLanguage language : DatePickerLanguage.values()) {
      String own = language.getCode().toLowerCase();
      if (own.equals(wanted) || own.startsWith(wanted + "_")) {
        return language;
      }
    }
    return null;
  }
}
