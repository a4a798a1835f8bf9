package com.lanbelor.clearingmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;

/**
 * NZ search, NZ details, working on an NZ case and copying it, in the browser on the seed data. The server
 * keeps its state for the whole test run, so each test works on its own review: 1 (action), 2 (copy), 3 (update),
 * 5 (retry); the searches use the status category "Alle", whose counts no state change alters.
 */
public class NZSearchIT extends BrowserTestBase {

  @Test
  public void searchCountsCasesPerTypeShowsDescriptionAndOpensDetails() {
    searchAllOfKlinikumNord();
    assertEquals("2", count("NZ-3"));
    assertEquals("1", count("NZ-7"));
    assertEquals("1", count("NZ-5"));
    assertEquals("1", count("NZ-11-FE"));
    assertEquals("0", count("NZ-4"));
    press("//tr[td[normalize-space(.)='NZ-7']]/td[2]");
    waitForValue("Beschreibung zu NZ-7:");
    waitForValue("NZ-7: Clearing-Fall zur Zusammenführung zweier Patienten (Donor in Survivor).");
    click("//button[contains(.,'Mehr anzeigen')]");
    waitForText("Clearing-Fälle vom Typ NZ-7");
    waitForText("Fälle vom Typ NZ-7");
    waitForText("2345120365");
  }

  @Test
  public void showMoreNeedsASelectedTypeWithCases() {
    // The default search: Klinikum Nord, status category "Offen", last 28 days.
    openNZSearch();
    click("//button[contains(.,'Suchen')]");
    wait.until(d -> !"0".equals(count("NZ-3")));
    click("//button[contains(.,'Mehr anzeigen')]");
    waitForText("Bitte einen Typ in der Tabelle auswählen.");
    press("//tr[td[normalize-space(.)='NZ-4']]/td[2]");
    waitForValue("Beschreibung zu NZ-4:");
    click("//button[contains(.,'Mehr anzeigen')]");
    waitForText("Zu diesem Typ gibt es keine Fälle.");
    assertTrue(driver.getCurrentUrl().endsWith("#MODULE_CLEARING_MANAGER_NZ_SEARCH"));
  }

  @Test
  public void detailsListCasesSortFilterReloadAndGoBack() {
    openDetails("NZ-3");
    waitForText("1-2 of 2");
    waitForText("Klinikum Nord");
    waitForText("An Holding weitergeleitet");
    waitForText("WEITERGELEITET (HOLDING)");
    // Created yesterday (review 1, SVNR 2345120365) and two days ago (review 2, SVNR 1234010180).
    click("//th[contains(.,'Erstellt am')]");
    wait.until(d -> rows().get(0).contains("1234010180"));
    click("//th[contains(.,'Erstellt am')]");
    wait.until(d -> rows().get(0).contains("2345120365"));
    // The error-code column is hidden at first; the table menu shows it.
    assertNull(shown("ZPI-101"));
    click("//i[normalize-space(.)='more_vert']");
    click("//label[normalize-space(.)='ZPI-Fehlercodes']");
    waitForText("ZPI-101");
    // Only the cases forwarded to the holding, after a reload.
    choose("//div[contains(@class,'combobox')][label[normalize-space(.)='Status']]", "Weitergeleitet (Holding)");
    press("//li[contains(@class,'select2-selection__choice')][contains(.,'Alle')]/span[contains(@class,'remove')]");
    // Closing the list takes the choice over.
    press("//body");
    click("//i[normalize-space(.)='refresh']");
    waitForText("Fälle neu geladen.");
    wait.until(d -> rows().size() == 1 && rows().get(0).contains("1234010180"));
    click("//a[contains(.,'Zurück zur Suche')]");
    waitForText("Clearing-Fälle (8)");
    assertTrue(driver.getCurrentUrl().endsWith("#MODULE_CLEARING_MANAGER_NZ_SEARCH"));
  }

  @Test
  public void caseModalShowsSurvivorAndDonorAndSavesStatusAndNotes() {
    openDetails("NZ-7");
    pressCase("2345120365");
    waitForText("Patient (Survivor)");
    waitForText("Patient (Donor)");
    assertEquals("Mayer|Josef|M|12.03.1965|-|N-1004|Maier|Josef|M|12.03.1965|2345120365|N-1003", modalValues());
    waitForValue("• ZPI-310 (Zusammenführung nicht möglich)\n• ZPI-311 (Spender hat offene Dokumente)");
    choose(modalCombo("Status"), "In Bearbeitung");
    WebElement notes = shownByXpath(modal() + "//*[normalize-space(text())='Notizen']/following-sibling::*[1]//textarea");
    notes.clear();
    notes.sendKeys("Spender vor Zusammenführung prüfen");
    click(modal() + "//button[contains(.,'Speichern')]");
    waitForText("Fall gespeichert.");
    wait.until(d -> rows().size() == 1 && rows().get(0).contains("IN BEARBEITUNG")
        && rows().get(0).contains("Spender vor Zusammenführung prüfen"));
  }

  @Test
  public void clearingActionChosenBySubTypeRunsAndShowsItsMessage() {
    openDetails("NZ-3");
    pressCase("2345120365");
    waitForText("Clearing-Fall NZ-3 vom");
    assertNull(shown("Bitte eine Clearing-Aktion wählen."));
    click(modal() + "//button[contains(.,'Ausführen')]");
    waitForText("Bitte eine Clearing-Aktion wählen.");
    choose(modalCombo("Clearing-Aktion"), "Nachrichten freigeben");
    waitForValue("Die angehaltenen Nachrichten des Falls werden weitergeleitet.");
    waitForValue("• Angehaltene Aufträge freigeben");
    click(modal() + "//button[contains(.,'Ausführen')]");
    waitForText("Clearing-Aktion ausgeführt.");
    wait.until(d -> rows().stream().anyMatch(row -> row.contains("2345120365") && row.contains("IN AUSFÜHRUNG")));
  }

  @Test
  public void failedCaseListsQueueErrorsAndRetrySetsItExecuting() {
    openDetails("NZ-11-FE");
    pressCase("FEHLGESCHLAGEN");
    waitForValue("• HTTP 503 vom Dokumentenregister\n• Verbindung abgelehnt");
    assertNull(shownByXpath(modal() + "//button[contains(.,'Ausführen')]"));
    click(modal() + "//button[contains(.,'Erneut versuchen')]");
    waitForText("Reset FQ entry, set status to executing");
    waitForText("Fall gespeichert.");
    wait.until(d -> rows().size() == 1 && rows().get(0).contains("IN AUSFÜHRUNG") && rows().get(0).contains("Zweimal versucht"));
  }

  @Test
  public void copyShowsCaseTextAndCopiesItToTheClipboard() {
    openDetails("NZ-3");
    pressCase("1234010180");
    waitForText("Clearing-Fall NZ-3 vom");
    driver.executeCdpCommand("Browser.grantPermissions", Map.of("origin", baseUrl.replaceAll("/$", ""),
        "permissions", Collections.singletonList("clipboardReadWrite")));
    click(modal() + "//button[contains(.,'In die Zwischenablage')]");
    waitForText("Clearing-Fall kopieren");
    String text = waitForValue("CTX-1002");
    for (String part : new String[] {"clearing.officer", "Klinikum Nord (2.999.2.1)", "MSG-1002", "NZ-3", "Huber",
        "Anna", "1234010180", "N-1001", "An Holding weitergeleitet", "Weitergeleitet (Holding)",
        "Keine Ursachen hinterlegt.\n"}) {
      assertTrue(text, text.contains(part));
    }
    // A pointer click: the browser copies only on a real user gesture.
    WebElement copy = shownByXpath("//button[contains(.,'Kopieren und schließen')]");
    wait.until(d -> settled(copy));
    copy.click();
    wait.until(d -> shown("Clearing-Fall kopieren") == null);
    Object clipboard = ((JavascriptExecutor) driver).executeAsyncScript(
        "navigator.clipboard.readText().then(arguments[0], function(e) { arguments[0]('' + e); })");
    assertEquals(text, clipboard);
  }

  /** The NZ search of Klinikum Nord, status category "Alle", last 28 days: eight cases. */
  private void searchAllOfKlinikumNord() {
    openNZSearch();
    choose("//div[contains(@class,'combobox')][label[normalize-space(.)='Status']]", "Alle");
    click("//button[contains(.,'Suchen')]");
    waitForText("Clearing-Fälle (8)");
  }

  private void openNZSearch() {
    open("");
    waitForText("Krankenhaus");
    click("//*[@id='sideNavigation']//a[contains(.,'NZSearch')]");
    waitForText("Clearing-Fälle (0)");
  }

  private void openDetails(String nzType) {
    searchAllOfKlinikumNord();
    press("//tr[td[normalize-space(.)='" + nzType + "']]/td[2]");
    waitForValue("Beschreibung zu " + nzType + ":");
    click("//button[contains(.,'Mehr anzeigen')]");
    waitForText("Fälle vom Typ " + nzType);
  }

  /** The count the results table shows for the type (read in one go, as a search redraws the table). */
  private String count(String nzType) {
    return (String) js("return document.evaluate(arguments[0], document, null, 2, null).stringValue;",
        "normalize-space(//tr[td[normalize-space(.)='" + nzType + "']]/td[3])");
  }

  /** Presses the case row that shows the text, which opens the clearing modal. */
  private void pressCase(String text) {
    press("//tbody/tr[contains(.,'" + text + "')]/td[2]");
  }

  /** The texts of the shown rows of the details table. */
  @SuppressWarnings("unchecked")
  private List<String> rows() {
    return (List<String>) js("return Array.from(document.querySelectorAll('tbody tr'))"
        + ".filter(function(row) { return row.checkVisibility(); })"
        + ".map(function(row) { return row.innerText.replace(/\\s+/g, ' '); });");
  }

  private static String modal() {
    return "//div[contains(concat(' ', @class, ' '), ' modal ')]";
  }

  private static String modalCombo(String header) {
    return modal() + "//*[normalize-space(text())='" + header + "']/following-sibling::div[contains(@class,'combobox')][1]";
  }

  /** The values of the shown inputs of the open modal, joined by '|'. */
  private String modalValues() {
    return (String) js("return Array.from(arguments[0].querySelectorAll('input'))"
        + ".filter(function(e) { return e.checkVisibility(); })"
        + ".map(function(e) { return e.value; }).join('|');", shownByXpath(modal()));
  }

  /** Picks an entry of a select2 combo box (the combobox div the XPath finds). */
  private void choose(String combo, String entry) {
    press(combo + "//span[contains(@class,'select2-selection')]");
    press("//li[contains(@class,'select2-results__option') and normalize-space(.)='" + entry + "']");
  }

  /**
   * Presses the first shown element the XPath finds as a mouse does (down, up, click): table rows and select2 combo
   * boxes react to the mouse buttons, not to the click alone.
   */
  private void press(String xpath) {
    WebElement element = wait.until(d -> shownByXpath(xpath));
    js("var e = arguments[0]; ['mousedown', 'mouseup', 'click'].forEach(function(type) {"
        + "  e.dispatchEvent(new MouseEvent(type, {bubbles: true, cancelable: true, view: window, button: 0}));"
        + "});", element);
  }

  private Object lastRect;

  /** True once the element stands where it stood the last time asked: an opening dialog has finished moving. */
  private boolean settled(WebElement element) {
    Object rect = element.getRect();
    boolean settled = rect.equals(lastRect);
    lastRect = rect;
    return settled;
  }

  /** Waits for a shown text field whose value contains the text and returns the value. */
  private String waitForValue(String text) {
    return wait.until(d -> (String) js("var fields = document.querySelectorAll('textarea, input');"
        + "for (var i = 0; i < fields.length; i++) {"
        + "  if (fields[i].value.indexOf(arguments[0]) >= 0 && fields[i].checkVisibility()) return fields[i].value;"
        + "}"
        + "return null;", text));
  }
}
