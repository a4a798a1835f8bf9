/*
 * A GWT UiBinder view for the NZ search details page. It builds a sortable, paged table of
 * ReviewHolder rows plus the widgets of the clearing-action and copy-to-clipboard modals, and
 * hands every widget to the presenter through getters, which then fills and drives them. The
 * constructor binds the UI and builds the table columns once, and each later language event sets
 * the page texts and refills the status-category list. The stored language and the NZCurrentSearch
 * singleton are read when rows are rendered, so cell text depends on their state at render time.
 */
package com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.IsWidget;
import com.lanbelor.clearingmanager.application.client.common.NZCurrentSearch;
import com.lanbelor.clearingmanager.application.client.common.Util;
import com.lanbelor.clearingmanager.application.client.common.Util.PidSegmentParsed;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.presenter.NZSearchDetailsPresenter;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.resources.ResourcesNZSearchDetailsView;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.ui.patientinformation.PatientInformation;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatusCategory;
import com.lanbelor.ehr.base.plugin.clearingmanager.susi.ClearingSubType;
import com.lanbelor.fq.review.client.ReviewHolder;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.combobox.SpiritMaterialComboBox;
import com.lanbelor.gwt.material.table.SpiritListDataSource;
import com.lanbelor.gwt.material.table.SpiritMaterialDataTable;
import com.lanbelor.gwt.material.table.SpiritMaterialSortableTextColumn;
import com.lanbelor.gwt.material.table.pager.SpiritMaterialDataTablePager;
import com.lanbelor.gwt.material.textarea.SpiritMaterialTextArea;

import gwt.material.design.client.constants.Color;
import gwt.material.design.client.data.component.RowComponent;
import gwt.material.design.client.ui.MaterialBadge;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialModal;
import gwt.material.design.client.ui.MaterialModalContent;
import gwt.material.design.client.ui.MaterialModalFooter;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialPreLoader;
import gwt.material.design.client.ui.MaterialTitle;
import gwt.material.design.client.ui.table.cell.TextColumn;
import gwt.material.design.client.ui.table.cell.WidgetColumn;
import gwt.material.design.jquery.client.api.JQuery;
import gwt.material.design.jquery.client.api.JQueryElement;

import java.util.Comparator;
import java.util.Date;
import java.util.stream.Collectors;

import static com.lanbelor.clearingmanager.application.client.common.Util.domainIdToDisplay;
import static com.lanbelor.clearingmanager.application.client.common.Util.parsePidSegment;
import static com.lanbelor.clearingmanager.application.client.common.Util.svnrDomainID;
import static gwt.material.design.jquery.client.api.JQuery.$;

/**
 * MVP-Designpattern: View
 * <br>
 */
public class NZSearchDetailsViewImpl extends Composite implements NZSearchDetailsView {

    /**
     * Holds whatever setPresenter last passed in, and stays null until that call.
     */
    protected NZSearchDetailsPresenter presenter = null;
    /**
     * Static, so GWT creates the generated binder once and every instance of this view shares it.
     */
    private static NZSearchDetailsViewImplUiBinder uiBinder = GWT.create(NZSearchDetailsViewImplUiBinder.class);

    @UiField protected ResourcesNZSearchDetailsView resources = null;
    @UiField MaterialLink backLink;
    @UiField MaterialTitle pageHeader;
    @UiField SpiritMaterialDataTable<ReviewHolder> nzDetailsTable;
    SpiritMaterialDataTablePager<ReviewHolder> nzDetailsTablePager;
    @UiField MaterialButton reloadButton;
    @UiField MaterialButton executeClearingActionButton;
    @UiField MaterialButton retryClearingActionButton;
    @UiField MaterialButton cancelClearingActionButton;
    @UiField MaterialButton updateClearingCaseButton;
    @UiField MaterialModal clearingActionModal;
    @UiField MaterialModal copyToClipboardModal;
    @UiField MaterialModalContent clearingActionModalContent;
    @UiField MaterialModalFooter clearingActionModalFooter;
    @UiField MaterialPreLoader clearingActionModalLoader;
    @UiField MaterialLabel clearingActionModalTitle;
    @UiField MaterialLabel nzDescriptionHeader;
    @UiField MaterialLabel nzErrorCodeDescriptionHeader;
    @UiField MaterialLabel nzFQErrorCodeDescriptionHeader;
    @UiField MaterialLabel nzCauseHeader;
    @UiField MaterialLabel nzActionHeader;
    @UiField MaterialLabel nzStatusHeader;
    @UiField MaterialLabel nzActionDescriptionHeader;
    @UiField MaterialLabel nzNotesHeader;
    @UiField PatientInformation donorPatientInformation;
    @UiField PatientInformation survivorPatientInformation;
    @UiField SpiritMaterialTextArea nzDescriptionTextArea;
    @UiField SpiritMaterialTextArea nzErrorCodeDescriptionTextArea;
    @UiField SpiritMaterialTextArea nzFQErrorCodeDescriptionTextArea;
    @UiField SpiritMaterialTextArea nzCauseTextArea;
    @UiField SpiritMaterialTextArea nzActionDescriptionTextArea;
    @UiField SpiritMaterialTextArea nzNotesTextArea;
    @UiField SpiritMaterialComboBox<ClearingSubType> nzActionComboBox;
    @UiField SpiritMaterialComboBox<NZStatus> nzStatusComboBox;
    @UiField SpiritMaterialComboBox<NZStatusCategory> nzStatusCategoryComboBox;
    @UiField MaterialPanel noMatchingResultsPanel;
    @UiField MaterialPanel rootPanel;
    /**
     * Set only by onLanguageChange and null before the first language event. The status column's
     * cell text and initDetailsPage both read it.
     */
    private LanguageProperties language;
    @UiField MaterialButton copyToClipboardButton;
    @UiField MaterialButton copyToClipboardModalCloseButton;
    @UiField MaterialButton copyToClipboardModalCopyAndCloseButton;
    @UiField MaterialTitle copyToClipboardModalTitle;
    @UiField SpiritMaterialTextArea copyToClipboardModalContent;

    interface NZSearchDetailsViewImplUiBinder extends UiBinder<IsWidget, NZSearchDetailsViewImpl> {}

    public NZSearchDetailsViewImpl() {
        // Resolves the resource bundle through GWT deferred binding. The other constructor lets a
        // caller pass a bundle in.
        this(GWT.create(ResourcesNZSearchDetailsView.class));
    }

    public NZSearchDetailsViewImpl(ResourcesNZSearchDetailsView resources) {
        this.resources = resources;
        // Injects the bundle's stylesheet, so the class name that initNZDetailsTable puts on the
        // table has rules behind it.
        this.resources.gss().ensureInjected();

        // createAndBindUi fills every @UiField, so it has to run before initNZDetailsTable and the
        // patient-panel calls below, which use those fields.
        initWidget(uiBinder.createAndBindUi(this).asWidget());

        initNZDetailsTable();

        // Each panel gets a language key here rather than display text, the same key style that
        // getString takes elsewhere in this class.
        donorPatientInformation.setPatientHeaderText("clearingactionmodal.donor.patient.information.header");
        survivorPatientInformation.setPatientHeaderText("clearingactionmodal.survivor.patient.information.header");
    }

    private void initSearchDropdowns() {
        // NZ status category dropdown
        for (NZStatusCategory category : NZStatusCategory.values()) {
            nzStatusCategoryComboBox.addItem(category.getDisplay(), category);
        }
    }


    @Override
    public void setPresenter(NZSearchDetailsPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onLanguageChange(LanguageEvent languageEvent) {
        // The language must be stored before initDetailsPage runs, because that method reads the
        // field for every text.
        language = languageEvent.getLanguageProperties();

        initDetailsPage();

        // The patient panels get the same event, so their texts switch along with the page.
        donorPatientInformation.onLanguageChange(languageEvent);
        survivorPatientInformation.onLanguageChange(languageEvent);
    }


    private void initNZDetailsTable() {
        // Adds the style class from the injected bundle to the table's root element.
        getNZDetailsTable().getElement().addClassName(resources.gss().nzDetailsTable());
        getNZDetailsTable().setRowHeight(36);
        // Set German texts of the pager panels
        Scheduler.get().scheduleDeferred(new Command() {
            public void execute() {
                JQuery.$("div.num-page-panel").children("span").html("Seite");
                JQuery.$("div.rows-per-page-panel").children("span").html("Einträge pro Seite");
            }
        });

        // Status column
        getNZDetailsTable().addColumn(new WidgetColumn<ReviewHolder, MaterialBadge>() {

            public Comparator<? super RowComponent<ReviewHolder>> sortComparator() {
                // Sorts by the numeric state, lowest first, so 5 comes before 8; a missing state
                // comes before any state.
                return (o1, o2) -> Comparator.nullsFirst(Comparator.<Byte>naturalOrder())
                        .compare(o1.getData().getState(), o2.getData().getState());
            }

            @Override
            public MaterialBadge getValue(ReviewHolder reviewHolder) {
                MaterialBadge badge = new MaterialBadge();
                // The state byte is used as an index into NZStatus.values(). For state 7 the key
                // becomes "nzstatus.description." plus that constant's lower-cased name, and the
                // translated text is upper-cased. A null state shows "???". The lookup uses the
                // language stored by onLanguageChange.
                String badgeTextAndTitle = reviewHolder.getState() != null
                        ? getLanguage()
                                   .getString("nzstatus.description." + NZStatus.values()[(reviewHolder.getState())].toString().toLowerCase())
                                   .toUpperCase()
                        : "???";
                badge.setText(badgeTextAndTitle);
                badge.setTitle(badgeTextAndTitle);
                // The same text goes into the title, so a tooltip shows the full status when the
                // badge is cut off.
                badge.getElement().addClassName("force-badge-position-inherit");
                // Only states 0, 5, 6, 7 and 8 get a background colour. Any other state keeps the
                // badge's default colour.
                if (reviewHolder.getState() != null) {
                    switch (reviewHolder.getState()) {
                        case 0:
                            badge.setBackgroundColor(Color.GREY);
                            break;

                        case 5:
                            badge.setBackgroundColor(Color.BLACK);
                            break;

                        case 6:
                            badge.setBackgroundColor(Color.AMBER_DARKEN_2);
                            break;

                        case 7:
                            badge.setBackgroundColor(Color.GREEN_DARKEN_1);
                            break;

                        case 8:
                            badge.setBackgroundColor(Color.RED_DARKEN_4);
                            break;
                    }
                }
                // Relative positioning keeps the badge inside the flow of its cell.
                badge.setLayoutPosition(Style.Position.RELATIVE);
                return badge;
            }
        }, Util.language.getString("nzsearchdetailsmodule.detailspage.detailstable.column.status"));

        // Creationdate column
        getNZDetailsTable().addColumn(new SpiritMaterialSortableTextColumn<ReviewHolder>() {

            // The table uses this row-level comparator, while createCollectionComparator below
            // orders the bare ReviewHolder list. Keep both on the same field so the two orderings
            // agree. A missing date comes before any date.
            public Comparator<? super RowComponent<ReviewHolder>> sortComparator() {
                return (o1, o2) -> Comparator.nullsFirst(Comparator.<Date>naturalOrder())
                        .compare(o1.getData().getCreationDate(), o2.getData().getCreationDate());
            }

            public Comparator<ReviewHolder> createCollectionComparator() {
                return (o1, o2) -> Comparator.nullsFirst(Comparator.<Date>naturalOrder()).compare(o1.getCreationDate(), o2.getCreationDate());
            }

            @Override
            public String getValue(ReviewHolder reviewHolder) {
                // The format gives two-digit day and month, a four-digit year, then the 24-hour
                // time in parentheses. A null date shows "-".
                return reviewHolder.getCreationDate() != null
                        ? DateTimeFormat.getFormat("dd.MM.yyyy (HH:mm:ss)").format(reviewHolder.getCreationDate())
                        : "-";
            }
        }, Util.language.getString("nzsearchdetailsmodule.detailspage.detailstable.column.creationdate"));

        // Messagedate column
        getNZDetailsTable().addColumn(new SpiritMaterialSortableTextColumn<ReviewHolder>() {

            // A missing date comes before any date.
            public Comparator<? super RowComponent<ReviewHolder>> sortComparator() {
                return (o1, o2) -> Comparator.nullsFirst(Comparator.<Date>naturalOrder())
                        .compare(o1.getData().getEventDate(), o2.getData().getEventDate());
            }

            // Orders the bare list by the same event date as sortComparator above, with null dates
            // first, so paged and in-table sorting agree.
            public Comparator<ReviewHolder> createCollectionComparator() {
                return (o1, o2) -> Comparator.nullsFirst(Comparator.<Date>naturalOrder()).compare(o1.getEventDate(), o2.getEventDate());
            }

            @Override
            public String getValue(ReviewHolder reviewHolder) {
                return reviewHolder.getEventDate() != null
                        ? DateTimeFormat.getFormat("dd.MM.yyyy (HH:mm:ss)").format(reviewHolder.getEventDate())
                        : "-";
            }
        }, Util.language.getString("nzsearchdetailsmodule.detailspage.detailstable.column.messagedate"));

        // Hospital column
        getNZDetailsTable().addColumn(new SpiritMaterialSortableTextColumn<ReviewHolder>() {

            public Comparator<? super RowComponent<ReviewHolder>> sortComparator() {
                // Sorts by the displayed hospital text, not the raw organization id.
                // String.compareTo compares UTF-16 values, so "Z" sorts before "a".
                return (o1, o2) -> domainIdToDisplay(o1.getData().getOrganization())
                        .compareTo(domainIdToDisplay(o2.getData().getOrganization()));
            }

            public Comparator<ReviewHolder> createCollectionComparator() {
                // Mirrors the row comparator above, so the list order matches the in-table order.
                return (o1, o2) -> domainIdToDisplay(o1.getOrganization())
                        .compareTo(domainIdToDisplay(o2.getOrganization()));
            }

            @Override
            public String getValue(ReviewHolder reviewHolder) {
                return domainIdToDisplay(reviewHolder.getOrganization());
            }
        }, Util.language.getString("nzsearchdetailsmodule.detailspage.detailstable.column.hospital"));

        // Survivor-SVNR column
        getNZDetailsTable().addColumn(new TextColumn<ReviewHolder>() {

            @Override
            public String getValue(ReviewHolder reviewHolder) {
                // Shows "-" when the row is null, when the new PID segment is null or empty, or
                // when parsing yields no SVNR. Otherwise it shows the parsed SVNR.
                if(reviewHolder != null) {
                    String pidSegment = reviewHolder.getNewPIDSegment();
                    if(pidSegment != null && !pidSegment.isEmpty()) {
                        // Parses against the SVNR domain and the hospital domain of the current
                        // global search, so the result depends on NZCurrentSearch's hospital at
                        // render time.
                        PidSegmentParsed pidSegmentParsed = parsePidSegment(pidSegment, svnrDomainID, NZCurrentSearch.getInstance().hospital.domain(), null);
                        if(pidSegmentParsed.getSvnr() != null && !pidSegmentParsed.getSvnr().isEmpty()) {
                            return pidSegmentParsed.getSvnr();
                        }
                    }
                }

                return "-";
            }

        }, Util.language.getString("nzsearchdetailsmodule.detailspage.detailstable.column.survivor.svnr"));

        // Donor-SVNR column
        getNZDetailsTable().addColumn(new TextColumn<ReviewHolder>() {

            @Override
            public String getValue(ReviewHolder reviewHolder) {
                if(reviewHolder != null) {
                    // Same logic as the survivor column, but it reads the old donor PID segment
                    // instead of the new one.
                    String pidSegment = reviewHolder.getOldDonorPIDSegment();
                    if(pidSegment != null && !pidSegment.isEmpty()) {
                        PidSegmentParsed pidSegmentParsed = parsePidSegment(pidSegment, svnrDomainID, NZCurrentSearch.getInstance().hospital.domain(), null);
                        if(pidSegmentParsed.getSvnr() != null && !pidSegmentParsed.getSvnr().isEmpty()) {
                            return pidSegmentParsed.getSvnr();
                        }
                    }
                }

                return "-";
            }

        }, Util.language.getString("nzsearchdetailsmodule.detailspage.detailstable.column.donor.svnr"));

        // ZPI Error-Code(s) column
        getNZDetailsTable().addColumn(new TextColumn<ReviewHolder>() {

            @Override
            public String getValue(ReviewHolder reviewHolder) {
                String errorCodes = "-";
                // A null or empty list shows "-". Otherwise the codes are joined in list order, so
                // codes A and B give "A, B".
                if(reviewHolder.getCodes() != null && reviewHolder.getCodes().size() > 0) {
                    errorCodes = reviewHolder
                            .getCodes()
                            .stream()
                            .map(codeHolder -> codeHolder.getCode())
                            .collect(Collectors.joining(", "));
                }
                return errorCodes;
            }

        }, Util.language.getString("nzsearchdetailsmodule.detailspage.detailstable.column.zpierrorcodes"));

        // Notes column
        getNZDetailsTable().addColumn(new TextColumn<ReviewHolder>() {
            // A fixed 400px width gives the free-text notes more room than the other columns.
            public String width() {
                return "400px";
            }

            @Override
            public String getValue(ReviewHolder reviewHolder) {
                String value = "-";
                if(reviewHolder.getNotes() != null) {
                    // Null and empty notes both show "-". Any other text, whitespace included, is
                    // shown as it is.
                    value = reviewHolder.getNotes().equals("") ? "-" : reviewHolder.getNotes();
                }

                return value;
            }
        }, Util.language.getString("nzsearchdetailsmodule.detailspage.detailstable.column.notes"));


        // Deferred so the table's column menu has been built before its labels are looked up.
        Scheduler.get().scheduleDeferred(new Command() {
            public void execute() {
                JQueryElement $menu = $(getNZDetailsTable().getMenu());

                // toggle the column behind menu entry index 6
                clickElement($menu.find("li label").get(6));
            }
        });

        // The pager starts with an empty list data source. Callers reach it through
        // getNZDetailsTablePager.
        nzDetailsTablePager = new SpiritMaterialDataTablePager<>(getNZDetailsTable(), new SpiritListDataSource<ReviewHolder>());
        // The user can choose page sizes of 25, 50 or 100 rows.
        nzDetailsTablePager.setLimitOptions(25, 50, 100);
        // The pager is added only after every column exists, so it sits inside the finished table.
        getNZDetailsTable().add(nzDetailsTablePager);
    }

    /**
     * JSNI call to the DOM click() of the element, which fires the handlers a real user click
     * would fire.
     */
    public static native void clickElement(Element elem) /*-{
        elem.click();
    }-*/;



    /**
     * Reads only the language field, so onLanguageChange must have set it first. Calling it again
     * after a new language event rewrites the same widgets with the new texts.
     */
    private void initDetailsPage() {
        // Texts
        backLink.setText(language.getString("nzsearchdetailsmodule.detailspage.backlink"));
        pageHeader.setTitle(language.getString("nzsearchdetailsmodule.detailspage.pageheader"));
        reloadButton.setTitle(language.getString("nzsearchdetailsmodule.detailspage.reloadbutton"));

        executeClearingActionButton.setText(language.getString("clearingactionmodal.executebutton"));
        retryClearingActionButton.setText(language.getString("clearingactionmodal.retrybutton"));
        updateClearingCaseButton.setText(language.getString("clearingactionmodal.updatebutton"));
        cancelClearingActionButton.setText(language.getString("clearingactionmodal.cancelbutton"));
        copyToClipboardButton.setText(language.getString("clearingactionmodal.copytoclipboardbutton"));
        nzCauseHeader.setText(language.getString("clearingactionmodal.nzcause.header"));
        nzDescriptionHeader.setText(language.getString("clearingactionmodal.nzdescription.header"));
        nzErrorCodeDescriptionHeader.setText(language.getString("clearingactionmodal.nzerrorcodedescription.header"));
        nzFQErrorCodeDescriptionHeader.setText(language.getString("clearingactionmodal.nzfqerrorcodedescription.header"));
        nzActionHeader.setText(language.getString("clearingactionmodal.nzaction.header"));
        nzActionDescriptionHeader.setText(language.getString("clearingactionmodal.nzactiondescription.header"));
        nzActionDescriptionTextArea.setPlaceholder(language.getString("clearingactionmodal.nzactiondescription.placeholder"));
        nzActionComboBox.setPlaceholder(language.getString("clearingactionmodal.nzactioncombo.placeholder"));
        nzNotesHeader.setText(language.getString("clearingactionmodal.nznotes.header"));
        nzStatusHeader.setText(language.getString("clearingactionmodal.nzstatus.header"));
        // addClassName leaves a class that is already present alone, so repeated language events
        // do not stack duplicate classes.
        clearingActionModal.getElement().addClassName("clearing-modal");
        clearingActionModalContent.getElement().addClassName("clearing-modal-content");
        nzStatusCategoryComboBox.setLabel(language.getString("nzsearchdetailsmodule.detailspage.nzstatuscategory.placeholder"));
        // This overwrites the text set earlier from the clearingactionmodal key, so this key's
        // text is what the button shows.
        copyToClipboardButton.setText(language.getString("nzsearchdetailsmodule.copytoclipboardmodal.button"));
        copyToClipboardModalCloseButton.setText(language.getString("nzsearchdetailsmodule.copytoclipboardmodal.closebutton"));
        copyToClipboardModalCopyAndCloseButton.setText(language.getString("nzsearchdetailsmodule.copytoclipboardmodal.copyandclosebutton"));
        copyToClipboardModalTitle.setTitle(language.getString("nzsearchdetailsmodule.copytoclipboardmodal.title"));

        // Clears the list before refilling it, so repeated language changes do not add duplicate
        // entries. Items follow the declaration order of NZStatusCategory, each labelled by its
        // translated language key.
        nzStatusCategoryComboBox.clear();
        for (NZStatusCategory category : NZStatusCategory.values()) {
            nzStatusCategoryComboBox.addItem(language.getString(category.getLanguageKey()), category);
        }
    }


    @UiHandler("backLink")
    void handleBackLinkClick(ClickEvent e) {
        // Goes back one step in the browser history, the same as the browser's back button.
        History.back();
    }


    // ClearingAction Modal
    @UiHandler("cancelClearingActionButton")
    void handleClearingActionModalCancelClick(ClickEvent e) {
        // After closing, the modal content is scrolled back to the top so the next opening starts
        // at the top.
        clearingActionModal.close();
        $(clearingActionModal).find(".modal-content").scrollTop(0);
    }

    // CopyToClipboard modal
    @UiHandler("copyToClipboardModalCloseButton")
    void handleCopyToClipboardCloseButtonClick(ClickEvent e) {
        // Resets the scroll position the same way the clearing-action cancel handler does, so the
        // next opening starts at the top.
        copyToClipboardModal.close();
        $(copyToClipboardModal).find(".modal-content").scrollTop(0);
    }


    @Override
    public MaterialTitle getPageHeader() {
        return pageHeader;
    }


    @Override
    public LanguageProperties getLanguage() {
        // Returns null until the first language event has run onLanguageChange.
        return language;
    }


    @Override
    public SpiritMaterialDataTable<ReviewHolder> getNZDetailsTable() {
        return nzDetailsTable;
    }


    @Override
    public MaterialButton getExecuteClearingActionButton() {
        return executeClearingActionButton;
    }


    @Override
    public MaterialButton getCancelClearingActionButton() {
        return cancelClearingActionButton;
    }


    @Override
    public MaterialModal getClearingActionModal() {
        return clearingActionModal;
    }


    @Override
    public MaterialLabel getClearingActionModalTitle() {
        return clearingActionModalTitle;
    }


    @Override
    public SpiritMaterialTextArea getNZDescriptionTextArea() {
        return nzDescriptionTextArea;
    }


    @Override
    public SpiritMaterialTextArea getNZCauseTextArea() {
        return nzCauseTextArea;
    }


    @Override
    public MaterialButton getReloadButton() {
        return reloadButton;
    }


    @Override
    public SpiritMaterialComboBox<ClearingSubType> getNZActionComboBox() {
        return nzActionComboBox;
    }


    @Override
    public SpiritMaterialTextArea getNZActionDescriptionTextArea() {
        return nzActionDescriptionTextArea;
    }


    @Override
    public SpiritMaterialTextArea getNZNotesTextArea() {
        return nzNotesTextArea;
    }


    @Override
    public SpiritMaterialComboBox<NZStatus> getNZStatusComboBox() {
        return nzStatusComboBox;
    }


    @Override
    public MaterialButton getUpdateClearingCaseButton() {
        return updateClearingCaseButton;
    }


    @Override
    public MaterialButton getCopyToClipboardButton() {
        return copyToClipboardButton;
    }


    @Override
    public SpiritMaterialTextArea getNZErrorCodeDescriptionTextArea() {
        return nzErrorCodeDescriptionTextArea;
    }


    @Override
    public MaterialButton getRetryClearingActionButton() {
        return retryClearingActionButton;
    }


    @Override
    public PatientInformation getDonorPatientInformation() {
        return donorPatientInformation;
    }


    @Override
    public PatientInformation getSurvivorPatientInformation() {
        return survivorPatientInformation;
    }


    @Override
    public MaterialModalContent getClearingActionModalContent() {
        return clearingActionModalContent;
    }


    @Override
    public MaterialModalFooter getClearingActionModalFooter() {
        return clearingActionModalFooter;
    }


    @Override
    public MaterialPreLoader getClearingActionModalLoader() {
        return clearingActionModalLoader;
    }


    @Override
    public SpiritMaterialTextArea getNZFQErrorCodeDescriptionTextArea() {
        return nzFQErrorCodeDescriptionTextArea;
    }


    @Override
    public SpiritMaterialComboBox<NZStatusCategory> getNZStatusCategoryComboBox() {
        return nzStatusCategoryComboBox;
    }


    @Override
    public MaterialPanel getNoMatchingResultsPanel() {
        return noMatchingResultsPanel;
    }


    @Override
    public MaterialPanel getRootPanel() {
        return rootPanel;
    }


    @Override
    public MaterialModal getCopyToClipboardModal() {
        return copyToClipboardModal;
    }


    @Override
    public MaterialButton getCopyToClipboardModalCloseButton() {
        return copyToClipboardModalCloseButton;
    }


    @Override
    public MaterialButton getCopyToClipboardModalCopyAndCloseButton() {
        return copyToClipboardModalCopyAndCloseButton;
    }


    @Override
    public SpiritMaterialTextArea getCopyToClipboardModalContent() {
        return copyToClipboardModalContent;
    }


    @Override
    public SpiritMaterialDataTablePager<ReviewHolder> getNZDetailsTablePager() {
        // This pager is built in initNZDetailsTable rather than bound by UiBinder, so it exists
        // once the constructor returns.
        return nzDetailsTablePager;
    }

}
