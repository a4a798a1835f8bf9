/*
 * Shows the results of one duplicate search as a sortable, paged Material data table, together
 * with the buttons, confirmation modal and single comment window that act on those results. The
 * constructor builds the table first, lets UiBinder bind the template fields, creates the comment
 * window, and then adds eleven columns and a pager. Labels that follow the user's language come
 * from the properties delivered by onLanguageChange. The type badge and the comment window title
 * read that field too, so a language event must arrive before rows are rendered or a window is
 * opened. openWindowDuplicateComment fills the shared comment window for one row, saves edits
 * through the clearing manager remote service and updates the icon of that row's button. Most
 * remaining methods expose the bound widgets through the view interface.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.IsWidget;
import com.lanbelor.clearingmanager.application.client.common.Util;
import com.lanbelor.clearingmanager.application.client.gui.widget.window.WindowDuplicateComment;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.DuplicateSearchDetailsPresenter;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.resources.ResourcesDuplicateSearchDetailsView;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateCommentRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateCommentRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateOrigin;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateType;
import com.lanbelor.ehr.base.plugin.clearingmanager.gwt.remoting.client.EhrRS_ClearingManager;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.button.SpiritMaterialIconButton;
import com.lanbelor.gwt.material.rpc.EhrPortalCallback;
import com.lanbelor.gwt.material.table.SpiritListDataSource;
import com.lanbelor.gwt.material.table.SpiritMaterialDataTable;
import com.lanbelor.gwt.material.table.SpiritMaterialDataViewCM;
import com.lanbelor.gwt.material.table.SpiritMaterialSortableTextColumn;
import com.lanbelor.gwt.material.table.SpiritMaterialSortableWidgetColumn;
import com.lanbelor.gwt.material.table.pager.SpiritMaterialDataTablePager;
import com.lanbelor.gwt.material.textarea.SpiritMaterialTextArea;
import com.tmed.cldtoehr.pat.EhrPIDClientDto;

import gwt.material.design.client.constants.Color;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.constants.TextAlign;
import gwt.material.design.client.data.component.RowComponent;
import gwt.material.design.client.ui.MaterialAnchorButton;
import gwt.material.design.client.ui.MaterialBadge;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialModal;
import gwt.material.design.client.ui.MaterialModalContent;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialTitle;
import gwt.material.design.jquery.client.api.JQuery;

import java.util.Comparator;
import java.util.Date;

/**
 * Duplicate Search Details View Implementation.
 */
public class DuplicateSearchDetailsViewImpl extends Composite implements DuplicateSearchDetailsView
{
    /**
     * Set through setPresenter; nothing in this class reads it, so it stays null until the
     * presenter registers itself.
     */
    protected DuplicateSearchDetailsPresenter presenter = null;
    private static DuplicateSearchDetailsViewImplUiBinder uiBinder = GWT.create(DuplicateSearchDetailsViewImplUiBinder.class);
    @UiField
    protected ResourcesDuplicateSearchDetailsView resources = null;
    @UiField
    MaterialLink backLink;
    @UiField
    MaterialTitle pageHeader;
    /**
     * Marked provided, so UiBinder uses the instance this class creates instead of building its
     * own; it must therefore be non-null before createAndBindUi runs.
     */
    @UiField(provided = true)
    SpiritMaterialDataTable<DuplicateOrigin> duplicateResultsTable;
    @UiField
    MaterialAnchorButton menuFAB;
    @UiField
    MaterialAnchorButton setToActiveFAB;
    @UiField
    MaterialAnchorButton setToActiveListFAB;
    @UiField
    MaterialAnchorButton setToTerminatedFAB;
    @UiField
    MaterialAnchorButton setToTerminatedListFAB;
    @UiField
    MaterialModal confirmSetStatusModal;
    @UiField
    MaterialModalContent confirmSetStatusModalContentContainer;
    @UiField
    MaterialLabel confirmSetStatusModalTitle;
    @UiField
    MaterialButton confirmSetStatusModalOKButton;
    @UiField
    MaterialButton confirmSetStatusModalCancelButton;
    @UiField
    MaterialButton reloadButton;
    @UiField
    MaterialPanel noMatchesPanel;
    @UiField
    SpiritMaterialTextArea confirmSetStatusModalContent;
    /**
     * Created at the end of initDuplicateResultsTable. The back link, onLoad and the view
     * interface use it to return to page one.
     */
    private SpiritMaterialDataTablePager<DuplicateOrigin> duplicateResultsTablePager;
    /**
     * Stays null until the first onLanguageChange. Until then the type column, initDetailsPage and
     * openWindowDuplicateComment cannot resolve their texts.
     */
    private LanguageProperties language;
    /**
     * One window is shared by every row. Each call to openWindowDuplicateComment rebinds its
     * title, save handler and open/close handlers to the row being edited.
     */
    protected WindowDuplicateComment windowDuplicateComment = null;

    /**
     * Constructs a new instance of {@link DuplicateSearchDetailsViewImpl}.
     */
    public DuplicateSearchDetailsViewImpl()
    {
        // Creates the default resource bundle with GWT deferred binding and passes it on, so both
        // constructors build the view the same way.
        this(GWT.create(ResourcesDuplicateSearchDetailsView.class));
    }

    /**
     * Constructs a new instance of {@link DuplicateSearchDetailsViewImpl}.
     *
     * @param resources
     *            The view resources.
     */
    public DuplicateSearchDetailsViewImpl(ResourcesDuplicateSearchDetailsView resources)
    {
        // Stored before binding so the style name applied to the table below comes from this
        // bundle.
        this.resources = resources;
        // Injects the bundle's stylesheet into the page; without it the class name added to the
        // table would match no CSS rule.
        this.resources.gss().ensureInjected();

        // With expand-on-row-click enabled, clicking a row expands it instead of only selecting
        // it.
        SpiritMaterialDataViewCM<DuplicateOrigin> tableDataView = new SpiritMaterialDataViewCM<>();
        tableDataView.setUseExpandOnRowClick(true);
        // Must come before createAndBindUi because the field is declared provided; binding with a
        // null provided field would fail.
        duplicateResultsTable = new SpiritMaterialDataTable<>(tableDataView);
        duplicateResultsTable.addStyleName(resources.gss().duplicateResultsTable());

        // Binds the template and all @UiFields. Calls that touch bound widgets, such as
        // initDuplicateResultsTable and initDetailsPage, only work after this point.
        initWidget(uiBinder.createAndBindUi(this).asWidget());

        // Sets the overlay flag on the class itself, before the single window instance is
        // constructed on the next line.
        WindowDuplicateComment.setOverlay(true);
        windowDuplicateComment = new WindowDuplicateComment();

        // Initialize the results table.
        initDuplicateResultsTable();
    }

    /**
     * Initializes the duplicate results table.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void initDuplicateResultsTable()
    {
        // The header and every column title below are read from Util.language once, at
        // construction. A later language change updates other labels but not these.
        duplicateResultsTable.getTableTitle().setText(Util.language.getString("duplicatesearchdetailsmodule.detailspage.resultstable.header"));
        // Fixed row height of 36, in the units the table's view uses.
        duplicateResultsTable.getView().setRowHeight(36);
        // Deferred until the current browser event has finished, because the pager whose panels
        // are targeted is only created and added at the end of this method.
        Scheduler.get().scheduleDeferred(new Command()
        {
            @Override
            public void execute() {
                // Selects by CSS class across the whole document, so every matching pager panel on
                // the page gets these fixed German labels, whatever language is active.
                JQuery.$("div.num-page-panel").children("span").html("Seite");
                JQuery.$("div.rows-per-page-panel").children("span").html("Eintr\u00e4ge pro Seite");
            }
        });

        // Table columns.
        duplicateResultsTable.addColumn(new SpiritMaterialSortableWidgetColumn<DuplicateOrigin, MaterialBadge>()
        {
            @Override
            public TextAlign textAlign() {
                return TextAlign.CENTER;
            }

            @Override
            public Comparator<? super RowComponent<DuplicateOrigin>> sortComparator() {
                // Sorts by duplicate type using the enum's declaration order. A row without a type
                // compares lower than any typed row, so in ascending order untyped rows come
                // first.
                return (o1, o2) -> {
                    DuplicateType duplicateType1 = o1.getData().getType();
                    DuplicateType duplicateType2 = o2.getData().getType();
                    if ((duplicateType1 != null) && (duplicateType2 != null))
                    {
                        return duplicateType1.compareTo(duplicateType2);
                    }
                    else if (duplicateType1 != null)
                    {
                        return 1;
                    }
                    else if (duplicateType2 != null)
                    {
                        return -1;
                    }
                    return 0;
                };
            }

            @Override
            public Comparator<DuplicateOrigin> createCollectionComparator() {
                // Same ordering as sortComparator, but on plain DuplicateOrigin items instead of
                // RowComponent wrappers. Both must stay identical or the two sort paths would
                // order rows differently.
                return (o1, o2) -> {
                    DuplicateType duplicateType1 = o1.getType();
                    DuplicateType duplicateType2 = o2.getType();
                    if ((duplicateType1 != null) && (duplicateType2 != null))
                    {
                        return duplicateType1.compareTo(duplicateType2);
                    }
                    else if (duplicateType1 != null)
                    {
                        return 1;
                    }
                    else if (duplicateType2 != null)
                    {
                        return -1;
                    }
                    return 0;
                };
            }

            @Override
            public MaterialBadge getValue(DuplicateOrigin patient) {
                MaterialBadge badge = new MaterialBadge();
                // Reads the label through the instance language field, not Util.language, so
                // badges show the language of the last LanguageEvent.
                badge.setText(language.getString(patient.getType().getLanguageKey()).toUpperCase());
                // LOCAL rows get a blue badge; every other type, including any added to the enum
                // later, gets a green one.
                if (patient.getType() == DuplicateType.LOCAL)
                {
                    badge.setBackgroundColor(Color.BLUE);
                }
                else
                {
                    badge.setBackgroundColor(Color.GREEN);
                }
                // Relative positioning keeps the badge inside the table cell's normal flow.
                badge.setLayoutPosition(Style.Position.RELATIVE);
                return badge;
            }
        }, Util.language.getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.lokal"));

        duplicateResultsTable.addColumn(new SpiritMaterialSortableTextColumn<DuplicateOrigin>()
        {
            @Override
            public boolean autoSort() {
                return true;
            }

            @Override
            public boolean defaultSortAscending() {
                return false;
            }

            @Override
            public Comparator<? super RowComponent<DuplicateOrigin>> sortComparator() {
                // Compares last-update times; a missing time ranks below any present one. With the
                // default descending direction, the most recently updated rows are listed first.
                return (o1, o2) -> {
                    Date date1 = o1.getData().getPatient().getLastUpdtateTime();
                    Date date2 = o2.getData().getPatient().getLastUpdtateTime();
                    if ((date1 != null) && (date2 != null))
                    {
                        return date1.compareTo(date2);
                    }
                    else if (date1 != null)
                    {
                        return 1;
                    }
                    else if (date2 != null)
                    {
                        return -1;
                    }
                    return 0;
                };
            }

            @Override
            public Comparator<DuplicateOrigin> createCollectionComparator() {
                // Mirrors sortComparator for plain items; keep both in step when changing the
                // rule.
                return (o1, o2) -> {
                    Date date1 = o1.getPatient().getLastUpdtateTime();
                    Date date2 = o2.getPatient().getLastUpdtateTime();
                    if ((date1 != null) && (date2 != null))
                    {
                        return date1.compareTo(date2);
                    }
                    else if (date1 != null)
                    {
                        return 1;
                    }
                    else if (date2 != null)
                    {
                        return -1;
                    }
                    return 0;
                };
            }

            @Override
            public String getValue(DuplicateOrigin patient) {
                // Formats with the pattern day.month.four-digit-year followed by hours:minutes in
                // parentheses. A missing time is shown as "-".
                return patient.getPatient().getLastUpdtateTime() != null ?
                    DateTimeFormat.getFormat("dd.MM.yyyy (HH:mm)").format(patient.getPatient().getLastUpdtateTime()) : "-";
            }
        }, Util.language.getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.lastupdated"));

        duplicateResultsTable.addColumn(new SpiritMaterialSortableTextColumn<DuplicateOrigin>()
        {
            @Override
            public Comparator<? super RowComponent<DuplicateOrigin>> sortComparator() {
                // A row without a PID is compared as "-". Because '-' (code 45) is below '0' (code
                // 48), such rows sort before any numeric ID in ascending order; for example, "-"
                // vs "12345" gives a negative result.
                return (o1, o2) -> {
                    String pid1 = o1.getData().getPID() != null ? o1.getData().getPID().getPatientID() : "-";
                    String pid2 = o2.getData().getPID() != null ? o2.getData().getPID().getPatientID() : "-";
                    return pid1.compareTo(pid2);
                };
            }

            @Override
            public Comparator<DuplicateOrigin> createCollectionComparator() {
                // Same PID ordering for plain items, with the same "-" placeholder.
                return (o1, o2) -> {
                    String pid1 = o1.getPID() != null ? o1.getPID().getPatientID() : "-";
                    String pid2 = o2.getPID() != null ? o2.getPID().getPatientID() : "-";
                    return pid1.compareTo(pid2);
                };
            }

            @Override
            public String getValue(DuplicateOrigin patient) {
                // Shows the patient ID of the origin's PID, or "-" when there is none.
                return patient.getPID() != null ? patient.getPID().getPatientID() : "-";
            }
        }, Util.language.getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.pid"));

        duplicateResultsTable.addColumn(new SpiritMaterialSortableTextColumn<DuplicateOrigin>()
        {
            @Override
            public Comparator<? super RowComponent<DuplicateOrigin>> sortComparator() {
                return (o1, o2) -> {
                    // Sorts by the display name that Util.domains holds for the PID's assigning
                    // authority. Rows without a PID use "-" and compare by plain string order.
                    String domain1 = o1.getData().getPID() != null ?
                        Util.domains.get(o1.getData().getPID().getDomain().getAuthUniversalID()).display() : "-";
                    String domain2 = o2.getData().getPID() != null ?
                        Util.domains.get(o2.getData().getPID().getDomain().getAuthUniversalID()).display() : "-";
                    return domain1.compareTo(domain2);
                };
            }

            @Override
            public Comparator<DuplicateOrigin> createCollectionComparator() {
                return (o1, o2) -> {
                    // Same domain-name ordering for plain items; the lookup key is the authority's
                    // universal ID.
                    String domain1 = o1.getPID() != null ? Util.domains.get(o1.getPID().getDomain().getAuthUniversalID()).display() : "-";
                    String domain2 = o2.getPID() != null ? Util.domains.get(o2.getPID().getDomain().getAuthUniversalID()).display() : "-";
                    return domain1.compareTo(domain2);
                };
            }

            @Override
            public String getValue(DuplicateOrigin patient) {
                // Resolves the hospital shown in the cell through the same Util.domains lookup the
                // comparators use, so the displayed text and the sort key match.
                return patient.getPID() != null ? Util.domains.get(patient.getPID().getDomain().getAuthUniversalID()).display() : "-";
            }
        }, Util.language.getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.hospital"));

        duplicateResultsTable.addColumn(new SpiritMaterialSortableTextColumn<DuplicateOrigin>()
        {
            @Override
            public Comparator<? super RowComponent<DuplicateOrigin>> sortComparator() {
                return (o1, o2) -> {
                    // Compares the SVNR patient IDs as strings, case-sensitive, with "-" standing
                    // in when no SVNR exists.
                    String svnr1 = o1.getData().getSVNR() != null ? o1.getData().getSVNR().getPatientID() : "-";
                    String svnr2 = o2.getData().getSVNR() != null ? o2.getData().getSVNR().getPatientID() : "-";
                    return svnr1.compareTo(svnr2);
                };
            }

            @Override
            public Comparator<DuplicateOrigin> createCollectionComparator() {
                return (o1, o2) -> {
                    String svnr1 = o1.getSVNR() != null ? o1.getSVNR().getPatientID() : "-";
                    String svnr2 = o2.getSVNR() != null ? o2.getSVNR().getPatientID() : "-";
                    return svnr1.compareTo(svnr2);
                };
            }

            @Override
            public String getValue(DuplicateOrigin patient) {
                // Unlike the comparators, this also falls back to "-" when an SVNR exists but its
                // patient ID is null.
                if ((patient.getSVNR() != null) && (patient.getSVNR().getPatientID() != null))
                {
                    return patient.getSVNR().getPatientID();
                }
                return "-";
            }
        }, Util.language.getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.svnr"));

        duplicateResultsTable.addColumn(new SpiritMaterialSortableTextColumn<DuplicateOrigin>()
        {
            @Override
            public Comparator<? super RowComponent<DuplicateOrigin>> sortComparator() {
                return (o1, o2) -> {
                    // Case is ignored by lowercasing both sides. For example, "Maier" and "müller"
                    // become "maier" and "müller", and 'a' < 'ü' puts Maier first.
                    String familyName1 = o1.getData().getPatient().getFamilyName() != null ? o1.getData().getPatient().getFamilyName() : "-";
                    String familyName2 = o2.getData().getPatient().getFamilyName() != null ? o2.getData().getPatient().getFamilyName() : "-";
                    return familyName1.toLowerCase().compareTo(familyName2.toLowerCase());
                };
            }

            @Override
            public Comparator<DuplicateOrigin> createCollectionComparator() {
                return (o1, o2) -> {
                    // Plain-item twin of the family-name comparator, with the same lowercasing.
                    String familyName1 = o1.getPatient().getFamilyName() != null ? o1.getPatient().getFamilyName() : "-";
                    String familyName2 = o2.getPatient().getFamilyName() != null ? o2.getPatient().getFamilyName() : "-";
                    return familyName1.toLowerCase().compareTo(familyName2.toLowerCase());
                };
            }

            @Override
            public String getValue(DuplicateOrigin patient) {
                return patient.getPatient().getFamilyName() != null ? patient.getPatient().getFamilyName() : "-";
            }
        }, Util.language.getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.lastname"));

        duplicateResultsTable.addColumn(new SpiritMaterialSortableTextColumn<DuplicateOrigin>()
        {
            @Override
            public Comparator<? super RowComponent<DuplicateOrigin>> sortComparator() {
                return (o1, o2) -> {
                    // Orders by the second family name, shown under the birth-name header,
                    // ignoring case, with "-" for missing values.
                    String birthName1 = o1.getData().getPatient().getSecondFamilyName() != null ? o1.getData().getPatient().getSecondFamilyName() : "-";
                    String birthName2 = o2.getData().getPatient().getSecondFamilyName() != null ? o2.getData().getPatient().getSecondFamilyName() : "-";
                    return birthName1.toLowerCase().compareTo(birthName2.toLowerCase());
                };
            }

            @Override
            public Comparator<DuplicateOrigin> createCollectionComparator() {
                return (o1, o2) -> {
                    String birthName1 = o1.getPatient().getSecondFamilyName() != null ? o1.getPatient().getSecondFamilyName() : "-";
                    String birthName2 = o2.getPatient().getSecondFamilyName() != null ? o2.getPatient().getSecondFamilyName() : "-";
                    return birthName1.toLowerCase().compareTo(birthName2.toLowerCase());
                };
            }

            @Override
            public String getValue(DuplicateOrigin patient) {
                return patient.getPatient().getSecondFamilyName() != null ? patient.getPatient().getSecondFamilyName() : "-";
            }
        }, Util.language.getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.birthname"));

        duplicateResultsTable.addColumn(new SpiritMaterialSortableTextColumn<DuplicateOrigin>()
        {
            @Override
            public Comparator<? super RowComponent<DuplicateOrigin>> sortComparator() {
                return (o1, o2) -> {
                    // Orders by given name, ignoring case, exactly like the family-name column.
                    String givenName1 = o1.getData().getPatient().getGivenName() != null ? o1.getData().getPatient().getGivenName() : "-";
                    String givenName2 = o2.getData().getPatient().getGivenName() != null ? o2.getData().getPatient().getGivenName() : "-";
                    return givenName1.toLowerCase().compareTo(givenName2.toLowerCase());
                };
            }

            @Override
            public Comparator<DuplicateOrigin> createCollectionComparator() {
                return (o1, o2) -> {
                    String givenName1 = o1.getPatient().getGivenName() != null ? o1.getPatient().getGivenName() : "-";
                    String givenName2 = o2.getPatient().getGivenName() != null ? o2.getPatient().getGivenName() : "-";
                    return givenName1.toLowerCase().compareTo(givenName2.toLowerCase());
                };
            }

            @Override
            public String getValue(DuplicateOrigin patient) {
                return patient.getPatient().getGivenName() != null ? patient.getPatient().getGivenName() : "-";
            }
        }, Util.language.getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.firstname"));

        duplicateResultsTable.addColumn(new SpiritMaterialSortableTextColumn<DuplicateOrigin>()
        {
            @Override
            public Comparator<? super RowComponent<DuplicateOrigin>> sortComparator() {
                return (o1, o2) -> {
                    // Sorts by the raw sex code, not by the letter displayed. Ascending order
                    // therefore puts "F" (shown as "W") before "M".
                    String sex1 = o1.getData().getPatient().getSex() != null ? o1.getData().getPatient().getSex() : "-";
                    String sex2 = o2.getData().getPatient().getSex() != null ? o2.getData().getPatient().getSex() : "-";
                    return sex1.compareTo(sex2);
                };
            }

            @Override
            public Comparator<DuplicateOrigin> createCollectionComparator() {
                return (o1, o2) -> {
                    String sex1 = o1.getPatient().getSex() != null ? o1.getPatient().getSex() : "-";
                    String sex2 = o2.getPatient().getSex() != null ? o2.getPatient().getSex() : "-";
                    return sex1.compareTo(sex2);
                };
            }

            @Override
            public String getValue(DuplicateOrigin patient) {
                // Maps the code "F" to "W". Any other non-null code, not only "M", is shown as
                // "M", and null is shown as "-".
                return patient.getPatient().getSex() != null ?
                    (patient.getPatient().getSex().equals("F") ? "W" : "M") : "-";
            }
        }, Util.language.getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.sex"));

        duplicateResultsTable.addColumn(new SpiritMaterialSortableTextColumn<DuplicateOrigin>()
        {
            @Override
            public Comparator<? super RowComponent<DuplicateOrigin>> sortComparator() {
                return (o1, o2) -> {
                    // Compares the raw birthdate strings as they come from the patient, not the
                    // formatted text in the cell. The order follows the source string's character
                    // order.
                    String dob1 = o1.getData().getPatient().getBirthdate() != null ? o1.getData().getPatient().getBirthdate() : "-";
                    String dob2 = o2.getData().getPatient().getBirthdate() != null ? o2.getData().getPatient().getBirthdate() : "-";
                    return dob1.compareTo(dob2);
                };
            }

            @Override
            public Comparator<DuplicateOrigin> createCollectionComparator() {
                return (o1, o2) -> {
                    String dob1 = o1.getPatient().getBirthdate() != null ? o1.getPatient().getBirthdate() : "-";
                    String dob2 = o2.getPatient().getBirthdate() != null ? o2.getPatient().getBirthdate() : "-";
                    return dob1.compareTo(dob2);
                };
            }

            @Override
            public String getValue(DuplicateOrigin patient) {
                String dateOfBirth = "-";
                // Formats only a non-empty birthdate on a present patient; every other case keeps
                // "-".
                if ((patient != null) && (patient.getPatient() != null) &&
                    (patient.getPatient().getBirthdate() != null) &&
                    !patient.getPatient().getBirthdate().isEmpty())
                {
                    String formattedDateOfBirth =
                        Util.parseDateOfBirth(patient.getPatient().getBirthdate(), null);
                    if ((formattedDateOfBirth != null) && !formattedDateOfBirth.isEmpty())
                    {
                        dateOfBirth = formattedDateOfBirth;
                    }
                    else
                    {
                        dateOfBirth = patient.getPatient().getBirthdate();
                    }
                }
                return dateOfBirth;
            }
        }, Util.language.getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.dob"));

        duplicateResultsTable.addColumn(new SpiritMaterialSortableTextColumn<DuplicateOrigin>()
        {
            @Override
            public Comparator<? super RowComponent<DuplicateOrigin>> sortComparator() {
                return (o1, o2) -> {
                    // Postal codes compare as strings, so "1010" sorts before "900" because '1' <
                    // '9', whatever their numeric values.
                    String zip1 = o1.getData().getPatient().getZip() != null ? o1.getData().getPatient().getZip() : "-";
                    String zip2 = o2.getData().getPatient().getZip() != null ? o2.getData().getPatient().getZip() : "-";
                    return zip1.compareTo(zip2);
                };
            }

            @Override
            public Comparator<DuplicateOrigin> createCollectionComparator() {
                return (o1, o2) -> {
                    String zip1 = o1.getPatient().getZip() != null ? o1.getPatient().getZip() : "-";
                    String zip2 = o2.getPatient().getZip() != null ? o2.getPatient().getZip() : "-";
                    return zip1.compareTo(zip2);
                };
            }

            @Override
            public String getValue(DuplicateOrigin patient) {
                return patient.getPatient().getZip() != null ? patient.getPatient().getZip() : "-";
            }
        }, Util.language.getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.zipcode"));

        // Initialize the table pager.
        duplicateResultsTablePager = new SpiritMaterialDataTablePager<>(duplicateResultsTable, new SpiritListDataSource());
        // Page sizes the user can pick: 25, 50 or 100 rows.
        duplicateResultsTablePager.setLimitOptions(new int[]{25, 50, 100});

        // Adds the pager to the table itself, which puts the pager panels in place for the
        // deferred label rewrite above.
        duplicateResultsTable.add(duplicateResultsTablePager);
    }

    @Override
    public void setPresenter(DuplicateSearchDetailsPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onLanguageChange(LanguageEvent languageEvent)
    {
        // Stores the properties first, because initDetailsPage and later badge and window title
        // lookups read this field.
        language = languageEvent.getLanguageProperties();
        initDetailsPage();
        // Forwards the event so the shared comment window switches language along with the page.
        windowDuplicateComment.onLanguageChange(languageEvent);
    }

    /**
     * Initialize the duplicate details content.
     */
    private void initDetailsPage()
    {
        // Re-run on every language change, so each label here follows the active language, unlike
        // the table headers set in the constructor.
        backLink.setText(language.getString("duplicatesearchdetailsmodule.detailspage.backlink"));

        setToActiveFAB.setTitle(language.getString("duplicatesearchdetailsmodule.detailspage.fab.settoactive"));
        setToTerminatedFAB.setTitle(language.getString("duplicatesearchdetailsmodule.detailspage.fab.settoterminated"));
        // The list variants reuse the same two texts as the single-record buttons.
        setToActiveListFAB.setTitle(language.getString("duplicatesearchdetailsmodule.detailspage.fab.settoactive"));
        setToTerminatedListFAB.setTitle(language.getString("duplicatesearchdetailsmodule.detailspage.fab.settoterminated"));
        reloadButton.setTitle(language.getString("duplicatesearchdetailsmodule.detailspage.reloadbutton"));

        confirmSetStatusModalCancelButton.setText(language.getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.cancelbutton"));
        confirmSetStatusModalOKButton.setText(language.getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.okbutton"));
        confirmSetStatusModalTitle.setText(language.getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.header"));

        // Adding the class again on later language changes has no further effect, because GWT only
        // adds a class name that is not already present.
        confirmSetStatusModalContentContainer.getElement().addClassName("confirm-set-status-modal-content");
    }

    /**
     * Prepares and opens the shared comment window for one duplicate row. The button is the row
     * control that triggered it; its border marks the window as open, and its icon is updated
     * after a successful save.
     */
    protected void openWindowDuplicateComment(DuplicateOrigin duplicate, SpiritMaterialIconButton button)
    {
        // Each title argument defaults to "-" so the formatted title always gets four values, even
        // for a null duplicate or missing names.
        String familyName = "-";
        String givenName = "-";
        String patientId = "-";
        String hospital = "-";
        if (duplicate != null)
        {
            if (duplicate.getPatient() != null)
            {
                if ((duplicate.getPatient().getFamilyName() != null) &&
                    !duplicate.getPatient().getFamilyName().isEmpty())
                {
                    familyName = duplicate.getPatient().getFamilyName();
                }

                if ((duplicate.getPatient().getGivenName() != null) &&
                    !duplicate.getPatient().getGivenName().isEmpty())
                {
                    givenName = duplicate.getPatient().getGivenName();
                }
            }

            if (duplicate.getPatient().getPid() != null)
            {
                // Takes the first PID whose assigning authority is known in Util.domains. PIDs
                // from unknown domains are skipped, and if none is known, ID and hospital stay
                // "-".
                EhrPIDClientDto pid = duplicate.getPatient().getPid().stream()
                    .filter(pidDto -> Util.domains.get(pidDto.getDomain().getAuthUniversalID()) != null)
                    .findFirst()
                    .orElse(null);
                if (pid != null)
                {
                    patientId = pid.getPatientID();
                    if ((pid.getDomain() != null) && (pid.getDomain().getAuthUniversalID() != null) &&
                        !pid.getDomain().getAuthUniversalID().isEmpty())
                    {
                        hospital = Util.domains.get(pid.getDomain().getAuthUniversalID()).display();
                    }
                }
            }
        }
        // The four values fill, in this order, the placeholders of the localized title text.
        String[] windowTitleArguments = {familyName, givenName, patientId, hospital};
        windowDuplicateComment.setTitle(
            language.getString("duplicatesearchdetailsmodule.detailspage.duplicate.comment.title.text", windowTitleArguments));
        windowDuplicateComment.setClickHandlerButtonSave(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event) {
                // Show the loading indicator and disable the window.
                windowDuplicateComment.setLoading(true);
                windowDuplicateComment.setEnabled(false);

                SetDuplicateCommentRq request = new SetDuplicateCommentRq();
                // The text is captured when the save button is clicked. Later edits in the window
                // do not change what is stored locally after success.
                final String commentToSet = windowDuplicateComment.getTextAreaComment().getText();
                request.setDuplicateComment(commentToSet);
                // Sends the whole origin record along with the comment, so the service can tell
                // which duplicate the comment belongs to.
                request.setOriginPatient(duplicate);

                // The async callback is wrapped in EhrPortalCallback. Whatever that wrapper adds,
                // this code only restores the window state on failure and shows no message.
                EhrRS_ClearingManager.Util.getInstance().setDuplicateComment(request,
                    new EhrPortalCallback<SetDuplicateCommentRsp>(new AsyncCallback<SetDuplicateCommentRsp>()
                {
                    @Override
                    public void onFailure(Throwable caught) {
                        // On failure the window is re-enabled with the typed text still in place,
                        // so the user can retry.
                        windowDuplicateComment.setLoading(false);
                        windowDuplicateComment.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(SetDuplicateCommentRsp result) {
                        // Updates the local record so that reopening the window shows the saved
                        // comment without reloading the table.
                        duplicate.getPatient().setDuplicateComment(commentToSet);

                        // Update the comment icon of the button.
                        if (duplicate != null)
                        {
                            // A non-empty comment gives the row button the filled COMMENT icon. An
                            // empty one, for example after the text was cleared and saved,
                            // switches back to MODE_COMMENT.
                            if ((duplicate.getPatient() != null) && (duplicate.getPatient().getDuplicateComment() != null) &&
                                !duplicate.getPatient().getDuplicateComment().isEmpty())
                            {
                                button.setIconType(IconType.COMMENT);
                            }
                            else
                            {
                                button.setIconType(IconType.MODE_COMMENT);
                            }
                        }

                        // Log the response data to the browser's console.
                        if ((result != null) && (result.getDblMngAdministrationRsp() != null) &&
                            (result.getDblMngAdministrationRsp().getResponseData() != null))
                        {
                            GWT.log(result.getDblMngAdministrationRsp().getResponseData().toString());
                        }

                        // Update comment text, if the window containing
                        // the patient duplicate is still opened.
                        if (windowDuplicateComment.isOpen() &&
                            (windowDuplicateComment.getSelectedPatientDuplicate() != null) &&
                            windowDuplicateComment.getSelectedPatientDuplicate().equals(duplicate.getPatient()))
                        {
                            windowDuplicateComment.getTextAreaComment().setText(commentToSet);
                            windowDuplicateComment.getTextAreaComment().triggerAutoResize();
                        }

                        // Hide the loading indicator and enable the window.
                        windowDuplicateComment.setLoading(false);
                        windowDuplicateComment.setEnabled(true);
                    }
                }));
            }
        });
        // Outlines the triggering button with a 1 px solid blue border while the window is open,
        // showing which row is being edited.
        windowDuplicateComment.setOnOpenHandler(new OpenHandler<Boolean>()
        {
            @Override
            public void onOpen(OpenEvent<Boolean> event) {
                button.getElement().getStyle().setBorderColor("#42a5f5");
                button.getElement().getStyle().setBorderStyle(Style.BorderStyle.SOLID);
                button.getElement().getStyle().setBorderWidth(1, Style.Unit.PX);
            }
        });
        windowDuplicateComment.setOnCloseHandler(new CloseHandler<Boolean>()
        {
            @Override
            public void onClose(CloseEvent<Boolean> event) {
                // Focus returns to the row button and the inline border properties are removed,
                // leaving the button's stylesheet look.
                button.setFocus(true);
                button.getElement().getStyle().clearBorderColor();
                button.getElement().getStyle().clearBorderStyle();
                button.getElement().getStyle().clearBorderWidth();
            }
        });
        // The selected patient is set before opening, because the save callback later compares
        // against it to decide whether to refresh the text.
        windowDuplicateComment.setSelectedPatientDuplicate(duplicate.getPatient());
        // Clears text left over from the previous row, so nothing from it shows while the window
        // opens.
        windowDuplicateComment.getTextAreaComment().clear();
        windowDuplicateComment.open();
        // Runs after the current browser event, after open() has run, so the stored comment is
        // filled into the opened window and triggerAutoResize measures the visible text area.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
        {
            @Override
            public void execute() {
                windowDuplicateComment.getTextAreaComment().setText(duplicate.getPatient().getDuplicateComment());
                windowDuplicateComment.getTextAreaComment().triggerAutoResize();
            }
        });
    }

    @Override
    public LanguageProperties getLanguage()
    {
        return language;
    }

    /**
     * Returns the pager to page one before leaving, so the table starts at its first page the next
     * time this view is shown.
     */
    @UiHandler("backLink")
    void handleBackLinkClick(ClickEvent e)
    {
        duplicateResultsTablePager.firstPage();
        // Leaves the page through browser history rather than a fixed place, so the user returns
        // to whichever page led here.
        History.back();
    }

    @UiHandler("confirmSetStatusModalCancelButton")
    void handleConfirmSetStatusModalCancelButtonClick(ClickEvent e)
    {
        // Cancel closes the modal and empties its text. The next scroll step resets the modal's
        // content to the top, so the next opening starts there instead of at the old scroll
        // position.
        confirmSetStatusModal.close();
        confirmSetStatusModalContent.setText("");
        JQuery.$(confirmSetStatusModal).find(".modal-content").scrollTop(0);
    }

    /**
     * Getters below give the view interface direct access to the bound widgets, the pager and the
     * comment window. This class only wires the back link and the cancel button itself.
     */
    @Override
    public MaterialTitle getPageHeader()
    {
        return pageHeader;
    }

    @Override
    public SpiritMaterialDataTable<DuplicateOrigin> getDuplicateResultsTable()
    {
        return duplicateResultsTable;
    }

    @Override
    public SpiritMaterialDataTablePager<DuplicateOrigin> getDuplicateResultsTablePager()
    {
        return duplicateResultsTablePager;
    }

    @Override
    public MaterialAnchorButton getSetToActiveFAB()
    {
        return setToActiveFAB;
    }

    @Override
    public MaterialAnchorButton getSetToTerminatedFAB()
    {
        return setToTerminatedFAB;
    }

    @Override
    public MaterialAnchorButton getSetToActiveListFAB()
    {
        return setToActiveListFAB;
    }

    @Override
    public MaterialAnchorButton getSetToTerminatedListFAB()
    {
        return setToTerminatedListFAB;
    }

    @Override
    public MaterialAnchorButton getMenuFAB()
    {
        return menuFAB;
    }

    @Override
    public MaterialModal getConfirmSetStatusModal()
    {
        return confirmSetStatusModal;
    }

    @Override
    public MaterialLabel getConfirmSetStatusModalTitle()
    {
        return confirmSetStatusModalTitle;
    }

    @Override
    public MaterialButton getConfirmSetStatusModalOKButton()
    {
        return confirmSetStatusModalOKButton;
    }

    @Override
    public MaterialButton getConfirmSetStatusModalCancelButton()
    {
        return confirmSetStatusModalCancelButton;
    }

    @Override
    public MaterialPanel getNoMatchesPanel()
    {
        return noMatchesPanel;
    }

    @Override
    public SpiritMaterialTextArea getConfirmSetStatusModalContent()
    {
        return confirmSetStatusModalContent;
    }

    @Override
    public MaterialButton getReloadButton()
    {
        return reloadButton;
    }

    @Override
    public WindowDuplicateComment getWindowDuplicateComment()
    {
        return windowDuplicateComment;
    }

    /**
     * Runs each time the widget is attached to the page.
     */
    @Override
    protected void onLoad() {
        super.onLoad();

        // Reset the pager to the first page after a short delay.
        Timer t = new Timer() {
          @Override
          public void run() {
            duplicateResultsTablePager.firstPage();
          }
        };
        t.schedule(500);
    }

    interface DuplicateSearchDetailsViewImplUiBinder extends UiBinder<IsWidget, DuplicateSearchDetailsViewImpl>
    {
    }
}
