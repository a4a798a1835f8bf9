package com.lanbelor.clearingmanager;

import static java.time.format.DateTimeFormatter.BASIC_ISO_DATE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;

/**
 * Duplicate search, form checks, count, clear, URL parameters, details table, expansion, status changes,
 * comments and the reverse-search URL, in the browser on the seed data (stubs/src/main/resources/ehr-seed.txt).
 * The status and comment changes stay in the shared server, so each test changes only its own link groups:
 * the status of selected origins Berger Karl (Landeskrankenhaus Süd), the link-group toggle and the comment
 * Gruber Lisa (N-1005, the toggle switches back).
 */
public class DuplicateSearchIT extends BrowserTestBase {

  private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

  @Test
  public void searchShowsTheOriginsOfTheHospitalLocalBeforeRemote() {
    openSearch("");
    // The hospitals the user may search, from getDomains, in alphabetical order.
    assertEquals(asList("Klinikum Nord", "Landeskrankenhaus Süd", "Spital West"), comboOptions("Krankenhaus"));
    click("//button[contains(.,'Suchen')]");
    // Active duplicates of the last 28 days, newest change first; local N-1001 and remote N-1001 have the same
    // change time, so the local one, which comes first in the list, stays ahead.
    assertResults("EXTERN N-1005 Gruber", "LOKAL N-1001 Huber", "EXTERN N-1001 Huber");
    assertTrue(driver.getCurrentUrl().endsWith("#MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH_DETAILS"));
  }

  @Test
  public void enterSearchesWithTheNamesOfTheForm() {
    openSearch("");
    input("Nachname").sendKeys("hub");
    input("Vorname").sendKeys("Anna\n");
    assertResults("LOKAL N-1001 Huber", "EXTERN N-1001 Huber");
  }

  @Test
  public void badFormsShowTheirMessageAndSendNothing() {
    // While the hospitals have not arrived (their answer is held back), there is none to search in.
    Map<String, Object> pattern = new HashMap<>();
    pattern.put("urlPattern", "*/ehrClearingManager");
    Map<String, Object> holdBack = new HashMap<>();
    holdBack.put("patterns", asList(pattern));
    driver.executeCdpCommand("Fetch.enable", holdBack);
    open("");
    waitForText("Duplikattyp");
    click("//button[contains(.,'Suchen')]");
    waitForText("Kein Krankenhaus verfügbar.");
    assertEquals(0, clearingManagerRequests());
    driver.executeCdpCommand("Fetch.disable", new HashMap<String, Object>());

    openSearch("");
    long requests = clearingManagerRequests();

    check("Rückwärtssuche");
    click("//button[contains(.,'Suchen')]");
    waitForText("Für die Rückwärtssuche ist eine Patienten-ID nötig.");
    check("Rückwärtssuche");

    choose("Zeitraum", "Von - Bis");
    pickerButton("Von", "Heute");
    pickDay("Bis", LocalDate.now().minusDays(1));
    click("//button[contains(.,'Zählen')]");
    waitForText("Das Von-Datum muss vor dem Bis-Datum liegen.");

    pickerButton("Von", "Löschen");
    click("//button[contains(.,'Suchen')]");
    waitForText("Bitte einen gültigen Zeitraum angeben.");

    choose("Zeitraum", "Bestimmter Tag");
    pickerButton("Tag", "Löschen");
    click("//button[contains(.,'Suchen')]");
    waitForText("Bitte einen Tag wählen.");

    assertEquals(requests, clearingManagerRequests());
    assertTrue(driver.getCurrentUrl().endsWith("#MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH"));
  }

  @Test
  public void hospitalsThatFailToLoadAreReported() {
    // The requests to the clearing-manager service fail, as without a network.
    driver.executeCdpCommand("Network.enable", new HashMap<String, Object>());
    driver.executeCdpCommand("Network.setBlockedURLs", Map.of("urls", asList("*/ehrClearingManager")));
    open("");
    waitForText("Die Krankenhäuser konnten nicht geladen werden.");
  }

  @Test
  public void countShowsTheNumberAndShowMoreOpensTheDetails() {
    openSearch("");
    // Spital West has no duplicates: then even the search button opens the count dialog, without "show more".
    choose("Krankenhaus", "Spital West");
    click("//button[contains(.,'Suchen')]");
    waitForText("0 Patienten mit Duplikaten gefunden.");
    assertFalse(shownByXpath("//button[contains(.,'Mehr anzeigen')]").isEnabled());
    click("//button[contains(.,'Schließen')]");
    wait.until(d -> shown("Patienten mit Duplikaten gefunden.") == null);

    choose("Krankenhaus", "Klinikum Nord");
    click("//button[contains(.,'Zählen')]");
    waitForText("3 Patienten mit Duplikaten gefunden.");
    click("//button[contains(.,'Mehr anzeigen')]");
    assertResults("EXTERN N-1005 Gruber", "LOKAL N-1001 Huber", "EXTERN N-1001 Huber");
  }

  @Test
  public void clearPutsTheFieldsBackToTheirDefaults() {
    openSearch("");
    input("Nachname").sendKeys("Huber");
    input("Patienten-ID").sendKeys("N-1001");
    choose("Krankenhaus", "Spital West");
    choose("Duplikattyp", "Lokal");
    choose("Duplikatstatus", "Beendet");
    choose("Zeitraum", "Von - Bis");
    check("Rückwärtssuche");

    click("//button[contains(.,'Zurücksetzen')]");
    assertEquals("", input("Nachname").getDomProperty("value"));
    assertEquals("", input("Patienten-ID").getDomProperty("value"));
    assertEquals("Klinikum Nord", comboText("Krankenhaus"));
    assertEquals("Alle", comboText("Duplikattyp"));
    assertEquals("Aktiv", comboText("Duplikatstatus"));
    assertEquals("Letzte 28 Tage", comboText("Zeitraum"));
    assertFalse(checkBox("Rückwärtssuche").isSelected());
    assertNull(shownByXpath(pickerXpath("Von")));
  }

  @Test
  public void urlParametersPrefillTheFormForAReverseSearch() {
    LocalDate from = LocalDate.now().minusDays(10);
    openSearch("?patientid=S-2003&domain=2.999.2.2&reverse=true&datefrom=" + from.format(BASIC_ISO_DATE)
        + "&dateto=" + LocalDate.now().format(BASIC_ISO_DATE));
    wait.until(d -> "Landeskrankenhaus Süd".equals(comboText("Krankenhaus")));
    assertEquals("S-2003", input("Patienten-ID").getDomProperty("value"));
    assertTrue(checkBox("Rückwärtssuche").isSelected());
    assertEquals("Von - Bis", comboText("Zeitraum"));
    assertEquals(from.format(DAY), picker("Von").getDomProperty("value"));
    assertEquals(LocalDate.now().format(DAY), picker("Bis").getDomProperty("value"));

    // S-2003 (Gruber Elisabeth) is the remote duplicate of N-1005; a reverse search is read-only.
    click("//button[contains(.,'Suchen')]");
    waitForText("Alle, Aktiv REVERSE");
    assertResults("EXTERN S-2003 Gruber");
    assertTrue(all("tr.data-row td.selection").isEmpty());
  }

  @Test
  public void detailsTableHasHeaderPagerWholeListSortingReloadAndBackLink() {
    openSearch("");
    choose("Krankenhaus", "Landeskrankenhaus Süd");
    click("//button[contains(.,'Suchen')]");
    LocalDate today = LocalDate.now();
    waitForText("Duplikatsuche vom " + today.format(DAY) + ": Alle, Aktiv");
    waitForText("Zeitraum: " + today.minusDays(28).format(DAY) + " (00:00) - " + today.format(DAY) + " (");

    // 26 admissions of Novak Petra (changed in the last hours) and S-2001 twice (changed 6 days ago): 28 origins.
    waitForText("1-25 of 28");
    assertEquals("EXTERN S-3001 Novak", results().get(0));
    assertFalse(String.join(",", results()).contains("S-2001"));
    // Sorting by patient ID sorts all 28 origins, so the S-2001 rows from the second page come first.
    click("//th[.//span[normalize-space()='Patienten-ID']]");
    wait.until(d -> results().get(0).contains("S-2001"));
    assertEquals(asList("LOKAL S-2001 Huber", "EXTERN S-2001 Huber", "EXTERN S-3001 Novak"), results().subList(0, 3));

    // Page sizes 25, 50 and 100; with 50 all origins are on one page.
    driver.findElement(By.cssSelector("div.rows-per-page-panel input.select-dropdown")).click();
    assertEquals(asList("25", "50", "100"), texts("div.rows-per-page-panel li"));
    wait.until(d -> shownByXpath("//div[contains(@class,'rows-per-page-panel')]//li[normalize-space()='50']")).click();
    waitForText("1-28 of 28");
    assertEquals(28, results().size());

    click("//button[@title='Neu laden']");
    waitForText("Suche abgeschlossen.");
    waitForText("1-28 of 28");

    click("//a[contains(.,'Zurück zur Suche')]");
    waitForText("Duplikattyp");
    assertTrue(driver.getCurrentUrl().endsWith("#MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH"));
  }

  @Test
  public void expandingAnOriginShowsItsLinkGroupsWithDifferencesInRed() {
    searchKlinikumNord();
    expand("LOKAL", "N-1001");
    // The search is for active duplicates, so the terminated link group R-104 is left out.
    assertEquals("Duplikat (R-101): N-1002, N-1007 | Eigene Linkgruppe: N-1001, S-2001", linkGroups());
    // Compared with the origin N-1001 (born 01.01.1980, ZIP 1010); the cells are rendered after the categories.
    wait.until(d -> !redCells("N-1002").isEmpty());
    assertEquals(asList("10.01.1980"), redCells("N-1002"));
    assertEquals(asList("8010"), redCells("S-2001"));

    click("//tr[contains(@class,'expansion')]//button[contains(.,'Alle Linkgruppen zuklappen')]");
    wait.until(d -> shownByXpath(linkGroupRowXpath("N-1002")) == null);
    assertNull(shownByXpath(linkGroupRowXpath("S-2001")));
    click("//tr[contains(@class,'expansion')]//button[contains(.,'Alle Linkgruppen aufklappen')]");
    wait.until(d -> shownByXpath(linkGroupRowXpath("N-1002")) != null);
    assertTrue(shownByXpath(linkGroupRowXpath("S-2001")) != null);

    // N-1007's last change is not known: sorted by the last change, it comes before N-1002 (three days ago).
    click("//tr[contains(@class,'expansion')]//th[.//span[normalize-space()='Letzte Änderung']]");
    wait.until(d -> linkGroups().startsWith("Duplikat (R-101): N-1007, N-1002 |"));
  }

  @Test
  public void statusOfSelectedOriginsIsSetAfterConfirmation() {
    openSearch("");
    choose("Krankenhaus", "Landeskrankenhaus Süd");
    choose("Zeitraum", "Von - Bis");
    input("Nachname").sendKeys("Berger");
    click("//button[contains(.,'Suchen')]");
    assertResults("LOKAL S-2004 Berger");

    click("//a[@title='Ausgewählte auf beendet setzen']");
    waitForText("Bitte zuerst Patienten auswählen.");

    click("//tr[contains(@class,'data-row')][.//td[normalize-space()='S-2004']]/td[contains(@class,'selection')]"
        + "//label");
    click("//a[@title='Ausgewählte auf beendet setzen']");
    waitForText("Status ändern");
    String text = (String) js("return document.querySelector('.confirm-set-status-modal-content textarea').value");
    assertTrue(text, text.contains("Status von 1 ausgewählten Patienten auf beendet setzen:"));
    assertTrue(text, text.contains("Patienten-ID: S-2004\nName: Berger, Karl"));
    click("//button[normalize-space()='OK']");
    // Reloaded with the search's filters (active only): Berger Karl's only duplicate is now terminated.
    waitForText("Keine Duplikate gefunden.");
  }

  @Test
  public void categoryButtonTogglesTheStatusOfALinkGroup() {
    // A search of all states, whose expansion keeps a link group in either state.
    openSearch("");
    choose("Duplikatstatus", "Alle");
    click("//button[contains(.,'Suchen')]");
    expand("EXTERN", "N-1005");
    assertEquals("Duplikat (R-106): S-2003", linkGroups());
    click("//tr[contains(@class,'expansion')]//button[contains(.,'Auf beendet setzen')]");
    waitForText("Auf aktiv setzen");
    assertEquals("Duplikat (R-106): S-2003", linkGroups());
    click("//tr[contains(@class,'expansion')]//button[contains(.,'Auf aktiv setzen')]");
    waitForText("Auf beendet setzen");
  }

  @Test
  public void commentOfALinkGroupIsSavedAndShown() {
    searchKlinikumNord();
    expand("EXTERN", "N-1005");
    click("//tr[contains(@class,'expand-table-comment-row')]//button");
    waitForText("Kommentar zur Linkgruppe R-106");
    String comment = "Geprüft am " + System.currentTimeMillis();
    WebElement textArea = shownByXpath("//textarea[not(@readonly)]");
    textArea.clear();
    textArea.sendKeys(comment);
    click("//button[contains(.,'Speichern')]");
    wait.until(d -> shown("Kommentar zur Linkgruppe R-106") == null);
    waitForText(comment);
  }

  @Test
  public void copyButtonOfARemoteDuplicateCopiesTheReverseSearchUrl() {
    searchKlinikumNord();
    expand("EXTERN", "N-1001");
    assertEquals("Duplikat (R-102): O-4001 | Eigene Linkgruppe: N-1001, S-2001", linkGroups());
    Map<String, Object> permissions = new HashMap<>();
    permissions.put("permissions", asList("clipboardReadWrite", "clipboardSanitizedWrite"));
    permissions.put("origin", baseUrl.replaceAll("/$", ""));
    driver.executeCdpCommand("Browser.grantPermissions", permissions);

    // Only duplicates of a remote origin have the button; the own link group's rows have none.
    List<WebElement> buttons = all("tr.expansion button[data-clipboard-text]");
    buttons.removeIf(button -> !button.isDisplayed());
    assertEquals(1, buttons.size());
    js("arguments[0].scrollIntoView({block: 'center', inline: 'center'})", buttons.get(0));
    buttons.get(0).click();
    waitForText("URL in die Zwischenablage kopiert.");
    String url = (String) driver.executeAsyncScript("navigator.clipboard.readText().then(arguments[0])");
    LocalDate today = LocalDate.now();
    assertEquals("http://localhost:8080/ClearingManager.html?patientid=O-4001&domain=2.999.3.1&datefrom="
        + today.minusDays(28).format(BASIC_ISO_DATE) + "&dateto="
        + today.format(BASIC_ISO_DATE) + "&reverse=true", url);
  }

  // ------------------------------------------------------------------ the search form

  /** Opens the duplicate search and waits until the hospitals have arrived. */
  private void openSearch(String query) {
    open(query);
    waitForText("Duplikattyp");
    wait.until(d -> !comboText("Krankenhaus").isEmpty());
  }

  /** The default search (Klinikum Nord, all types, active, last 28 days). */
  private void searchKlinikumNord() {
    openSearch("");
    click("//button[contains(.,'Suchen')]");
    assertResults("EXTERN N-1005 Gruber", "LOKAL N-1001 Huber", "EXTERN N-1001 Huber");
  }

  private WebElement input(String label) {
    return wait.until(d -> shownByXpath("//input[following-sibling::label[normalize-space()='" + label + "']]"));
  }

  private WebElement checkBox(String label) {
    return driver.findElement(
        By.xpath("//input[@type='checkbox'][following-sibling::label[normalize-space()='" + label + "']]"));
  }

  private void check(String label) {
    click("//label[normalize-space()='" + label + "']");
  }

  private String comboXpath(String label) {
    return "//label[normalize-space()='" + label + "']/preceding-sibling::span[contains(@class,'select2')]"
        + "//span[contains(@class,'select2-selection__rendered')]";
  }

  private String comboText(String label) {
    WebElement combo = shownByXpath(comboXpath(label));
    return combo == null ? "" : combo.getText();
  }

  /** Chooses an option in a combo box with pointer clicks, as its drop-down reacts to them. */
  private void choose(String label, String option) {
    wait.until(d -> shownByXpath(comboXpath(label))).click();
    String optionXpath = "//li[contains(@class,'select2-results__option')][normalize-space()='" + option + "']";
    wait.until(d -> shownByXpath(optionXpath)).click();
    wait.until(d -> option.equals(comboText(label)));
  }

  private List<String> comboOptions(String label) {
    wait.until(d -> shownByXpath(comboXpath(label))).click();
    wait.until(d -> !all("li.select2-results__option").isEmpty());
    List<String> options = texts("li.select2-results__option");
    shownByXpath(comboXpath(label)).click();
    return options;
  }

  private String pickerXpath(String label) {
    return "//input[contains(@class,'picker__input')][following-sibling::label[starts-with(normalize-space(),'" + label
        + " (')]]";
  }

  private WebElement picker(String label) {
    return wait.until(d -> shownByXpath(pickerXpath(label)));
  }

  /** Presses one of a date picker's buttons (Heute, Löschen) and closes the picker. */
  private void pickerButton(String label, String button) {
    String root = openPicker(label);
    click(root + "//button[normalize-space()='" + button + "']");
    closePicker(root);
  }

  /** Picks a day (of this or the previous month) in a date picker and closes the picker. */
  private void pickDay(String label, LocalDate day) {
    String root = openPicker(label);
    String dayXpath = root + "//div[@aria-label='" + day.format(DAY) + "']";
    // The grid holds the days of the shown month, so this does not depend on the picker's fade-in.
    if (driver.findElements(By.xpath(dayXpath)).isEmpty()) {
      click(root + "//div[contains(@class,'picker__nav--prev')]");
    }
    click(dayXpath);
    closePicker(root);
    assertEquals(day.format(DAY), picker(label).getDomProperty("value"));
  }

  private String openPicker(String label) {
    WebElement input = picker(label);
    js("arguments[0].click()", input);
    wait.until(d -> !all(".picker--opened").isEmpty());
    return "//div[@id='" + input.getDomAttribute("id") + "_root']";
  }

  private void closePicker(String root) {
    click(root + "//button[normalize-space()='Schließen']");
    wait.until(d -> all(".picker--opened").isEmpty());
  }

  /** The finished requests to the clearing-manager service so far. */
  private long clearingManagerRequests() {
    return (Long) js("return performance.getEntriesByType('resource')"
        + ".filter(function(entry) { return entry.name.indexOf('/ehrClearingManager') >= 0; }).length");
  }

  // ------------------------------------------------------------------ the details page

  /** The origins in the results table as "origin PID family name", top down. */
  @SuppressWarnings("unchecked")
  private List<String> results() {
    return (List<String>) js("var rows = document.querySelectorAll('tr.data-row');"
        + "var out = [];"
        + "rows.forEach(function(row) {"
        + "  if (row.closest('tr.expansion') || !row.checkVisibility()) return;"
        + "  var cell = function(title) {"
        + "    return row.querySelector('td[data-title=\"' + title + '\"]').textContent.trim();"
        + "  };"
        + "  out.push(cell('Herkunft') + ' ' + cell('Patienten-ID') + ' ' + cell('Nachname'));"
        + "});"
        + "return out;");
  }

  /** Waits until the results table shows the origins, then compares them (for the message). */
  private void assertResults(String... expected) {
    try {
      wait.until(d -> asList(expected).equals(results()));
    } catch (TimeoutException e) {
      // reported by the comparison
    }
    assertEquals(asList(expected), results());
  }

  /** Clicks an origin's row, which expands it, and waits for its link groups. */
  private void expand(String origin, String pid) {
    click("//tr[contains(@class,'data-row')][not(ancestor::tr[contains(@class,'expansion')])]"
        + "[.//td[@data-title='Herkunft'][normalize-space()='" + origin + "']][.//td[normalize-space()='" + pid + "']]"
        + "/td[@data-title='Nachname']");
    wait.until(d -> !all("tr.expansion tr.subheader").isEmpty());
  }

  /** The categories of the expansion with the patient IDs of their rows, as shown. */
  private String linkGroups() {
    return (String) js("var out = [];"
        + "document.querySelectorAll('tr.expansion tr.subheader, tr.expansion tr.data-row').forEach(function(row) {"
        + "  if (row.classList.contains('subheader')) out.push(row.getAttribute('data-category') + ':');"
        + "  else out[out.length - 1] += (out[out.length - 1].endsWith(':') ? ' ' : ', ')"
        + "      + row.querySelector('td[data-title=\"Patienten-ID\"]').textContent.trim();"
        + "});"
        + "return out.join(' | ');");
  }

  private String linkGroupRowXpath(String pid) {
    return "//tr[contains(@class,'expansion')]//tr[contains(@class,'data-row')]//span[text()='" + pid + "']";
  }

  private List<String> redCells(String pid) {
    List<String> texts = new ArrayList<>();
    for (WebElement cell : driver.findElements(By.xpath(linkGroupRowXpath(pid)
        + "/ancestor::tr[1]//span[contains(@class,'red-text')]"))) {
      texts.add(cell.getDomProperty("textContent").trim());
    }
    return texts;
  }

  private List<String> texts(String css) {
    List<String> texts = new ArrayList<>();
    for (WebElement element : all(css)) {
      texts.add(element.getDomProperty("textContent").trim());
    }
    return texts;
  }
}
