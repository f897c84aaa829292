/*
 * Streams an XSL-FO document to a file as SAX events through a Xerces XMLSerializer, turning page
 * layouts of components into nested fo:table structures. Elements are only started in genHD and
 * only ended in genEndHD, which keep the open depth in countNodes, so every close is positional:
 * genEndHD ends whatever element is innermost. addMaintTable lays out one page grid and hands each
 * cell's component, by its type, to addLabel, addTable, addSignList or the HTML path addHtdEditor,
 * tagsReader and tagHandler. The HTML path keeps a stack of inline styles in foInline. Widths and
 * heights in pixels become centimetres through coof.
 */
package kz.lanvaro.synergy.forms.common.util.printer;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import kz.lanvaro.synergy.forms.common.object.ASFDefinition;
import kz.lanvaro.synergy.forms.common.object.ASFLayout;
import kz.lanvaro.synergy.forms.common.object.ASFProperty;
import kz.lanvaro.synergy.forms.common.object.printer.ColumnWidth;
import kz.lanvaro.synergy.forms.common.object.printer.DataSignList;
import kz.lanvaro.synergy.forms.common.object.printer.DataStorage;
import kz.lanvaro.synergy.forms.common.object.printer.foElements.FOBlock;
import kz.lanvaro.synergy.forms.common.object.printer.foElements.FOExternalGraphic;
import kz.lanvaro.synergy.forms.common.object.printer.foElements.FOInline;
import kz.lanvaro.synergy.forms.common.object.printer.foElements.FOTable;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Calls must come in this order: the constructor, then at least one addPageFormat, then for each
 * page addPage followed by its content, and endDocument last. XSL-FO needs the layout-master-set
 * inside fo:root before any page-sequence. addPage with an empty name reads the last registered
 * format.
 */
public class GenerateFoV2 {

    /**
     * Pixel-to-centimetre factor of 0.021, so 100 px becomes 2.1 cm. ColumnWidth gets it through
     * setRatio, and heights are multiplied by it directly.
     */
    private double coof = 2.1 / 100; //коофиц для конвертации пиксилей в см.

    /**
     * Unit suffix added to converted heights, giving values such as 2.1cm in BLOCK_CONTAINER.
     */
    private String coo = "cm"; // еденици измерения

    /**
     * Output stream. endDocument closes it, and the constructor closes it itself if building the
     * serializer fails.
     */
    private FileOutputStream fofile;

    /**
     * SAX handler of the serializer, which receives all output.
     */
    private ContentHandler hd;

    /**
     * One attribute buffer shared by all elements. genHD fills it, passes it to startElement and
     * clears it right after, so no attribute carries over into the next element.
     */
    private AttributesImpl atts = new AttributesImpl();

    /**
     * Descriptor format read by genHD(String[][]): every row but the last is an attribute
     * name/value pair, and the last row holds only the element name. Here fo:root is written with
     * the fo namespace declared as an attribute.
     */
    private static String[][] ROOT = {{"xmlns:fo", "http://www.w3.org/1999/XSL/Format"}, {"fo:root"}};

    //Номиналы форматов
    private String[][] SIMPLE_PAGE_MASTER = {{"master-name", ""}, {"page-height", ""}, {"page-width", ""},
            {"margin-top", ""}, {"margin-bottom", ""}, {"margin-left", ""}, {"margin-right", "1cm"},
            {"fo:simple-page-master"}};

    private static final String LAYOUT_MASTER_SET = "fo:layout-master-set";

    /**
     * Margins of 1cm on all four sides. The 2 cm taken off the page width in addMaintTable and
     * addSignList equals its left plus right margin.
     */
    private static String[][] REGION_BODY = {{"margin-left", "1cm"}, {"margin-right", "1cm"}, {"margin-top", "1cm"},
            {"margin-bottom", "1cm"}, {"fo:region-body"}};

    /**
     * Per-instance copy whose master-reference addPage overwrites before each page, so the initial
     * simpleA4 is always replaced.
     */
    private String[][] PAGE_SEQUENCE = {{"master-reference", "simpleA4"}, {"fo:page-sequence"}};

    /**
     * Flow into the region body. startPage opens it right after the page-sequence.
     */
    private static String[][] FLOW = {{"flow-name", "xsl-region-body"}, {"fo:flow"}};

    /**
     * Static, so the same array is shared by every instance. addLabel and addHtdEditor overwrite
     * the height value before each use, and overflow hidden clips content taller than that height.
     */
    private static String[][] BLOCK_CONTAINER = {{"overflow", "hidden"}, {"height", ""}, {"fo:block-container"}};

    /**
     * Type names compared with ASFProperty.getType() and DataStorage.getTypeById to choose a
     * writer.
     */
    private static final String TEXTAREA = "textarea";
    private static final String LABEL = "label";
    private static final String TABLE_TYPE = "table";
    private static final String IMG = "image";
    private static final String HTD_EDITOR = "htd";
    private static final String SIGNLIST = "signlist";
    private static final String RESOLUTIONLIST = "resolutionlist";

    /**
     * Number of elements currently open. genHD raises it, genEndHD lowers it and never goes below
     * zero, and closing is by count rather than by element name.
     */
    private int countNodes = 0;

    /**
     * Names given to addPageFormat, in call order. addPage with an empty name uses the last one.
     */
    private List<String> listPageFormatNames = new ArrayList<String>();

    /**
     * True while a page-sequence is open, so addPage knows to close the previous page first.
     */
    private boolean listStarted = false;
    /**
     * True while a cell opened by addCell is open. addCell and endRow close it before opening the
     * next cell or ending the row. Cells opened by addTable and addSignList bypass this flag.
     */
    private boolean cellStarted = false;

    private ASFDefinition asfDefinition;
    private DataStorage dataStor;

    /**
     * Prefix joined to stored image values to form both the URL read by ImageIO and the src
     * written into the graphic.
     */
    private String url;

    /**
     * Stack of inline styles for HTML text. tagHandler pushes a changed clone of the top for
     * opening tags, and pops or pushes again for closing tags. addHTDTextBlock writes each text
     * fragment with the top entry. Nothing clears the stack, so styles carry over from one HTML
     * component to the next.
     */
    private List<FOInline> foInline = new ArrayList<FOInline>();
    /**
     * Block style for HTML paragraphs. It is changed by div, blockquote, list and li tags, and
     * addMaintTable resets it before each htd component.
     */
    private FOBlock foBlock = new FOBlock();
    /**
     * Block style built from an htd component's ASF style. It is used for both the outer block and
     * the inner block of that component.
     */
    private FOBlock htdFOBlock = new FOBlock();
    /**
     * Reused by addLabel, which resets it on every call.
     */
    private FOBlock labelFoBlock = new FOBlock();
    /**
     * True until the first text fragment of an htd component is written. Only that fragment gets
     * its own wrapping block from foBlock.
     */
    private boolean tempHTDFlagFirst = true;

    private String locale;

    /**
     * Main layout table, reused for every page. Each column width is set on it just before that
     * column is written.
     */
    private FOTable foTableMain = new FOTable();


    /**
     * Opens the file named by param, creating or truncating it, and builds an indenting UTF-8 XML
     * serializer on it. It then starts the document and opens fo:root, leaving countNodes at 1. On
     * any failure the stream is closed and the exception rethrown, so no open file is left behind
     * by an object that was never built.
     */
    public GenerateFoV2(String param, DataStorage ds, String url) throws IOException, SAXException {
        dataStor = ds;
        fofile = new FileOutputStream(param);
        try {
            OutputFormat of = new OutputFormat("XML", "UTF-8", true);
            of.setIndent(1);
            of.setIndenting(true);
            XMLSerializer serializer = new XMLSerializer(fofile, of);
            hd = serializer.asContentHandler();
            hd.startDocument();
            genHD(ROOT);
        } catch (IOException | SAXException | RuntimeException e) {
            fofile.close();
            throw e;
        }
        this.url = url;
    }

    /**
     * Registers a page master by writing a layout-master-set that holds one simple-page-master
     * named pageFormatName with a 1cm region body, then records the name. Only A4 sets a size
     * (29.7cm by 21cm). Any other format keeps the height and width left by the previous call, and
     * these start as empty strings. The width is later parsed as the number before cm, so some
     * call must have set it before addMaintTable or addSignList run.
     */
    public void addPageFormat(String pageFormatName, String pageFormat) throws SAXException {
        SIMPLE_PAGE_MASTER[0][1] = pageFormatName;
        if (pageFormat.equals("A4")) {
            SIMPLE_PAGE_MASTER[1][1] = "29.7cm";
            SIMPLE_PAGE_MASTER[2][1] = "21cm";
        }
        pageGen();
        listPageFormatNames.add(pageFormatName);
    }

    /**
     * Opens three nested elements and closes all three together, so countNodes ends where it
     * started.
     */
    private void pageGen() throws SAXException {
        genHD(LAYOUT_MASTER_SET);
        genHD(SIMPLE_PAGE_MASTER);
        genHD(REGION_BODY);
        genEndHD(3);
    }

    /**
     * Closes the count innermost elements. A count of zero or less closes nothing.
     */
    private void genEndHD(int count) throws SAXException {
        for (int i = 0; i < count; i++) {
            genEndHD();
        }
    }

    /**
     * Closes everything still open, fo:root included.
     */
    private void genEndHDAll() throws SAXException {
        while (countNodes != 0) {
            genEndHD();
        }
    }

    /**
     * Does nothing when no element is open, so extra calls have no effect.
     */
    private void genEndHD() throws SAXException {
        if (countNodes > 0) {
            hd.endElement("", "", "");
            countNodes--;
        }
    }

    /**
     * Rows 0 to length-2 become CDATA attributes, and the first entry of the last row is the
     * element name. For example, FLOW gives fo:flow with flow-name=xsl-region-body. A one-row
     * array gives an element with no attributes, and an empty array throws.
     */
    private void genHD(String node[][]) throws SAXException {
        int tempSize = node.length;
        for (int i = 0; i < tempSize - 1; i++) {
            atts.addAttribute("", "", node[i][0], "CDATA", node[i][1]);
        }
        hd.startElement("", "", node[tempSize - 1][0], atts);
        atts.clear();
        countNodes++;
    }

    /**
     * atts is empty here because the other overload clears it after every use.
     */
    private void genHD(String node) throws SAXException {
        hd.startElement("", "", node, atts);
        atts.clear();
        countNodes++;
    }

    /**
     * Starts a page-sequence on the named master, or on the last registered master when the name
     * is empty. A page that is still open is closed first.
     */
    public void addPage(String pageFormatName) throws SAXException {
        if (pageFormatName.equals("")) {
            PAGE_SEQUENCE[0][1] = getLastPageFormatName();
        } else {
            PAGE_SEQUENCE[0][1] = pageFormatName;
        }
        if (listStarted) {
            endPage();
        }
        startPage();
    }

    /**
     * Throws IndexOutOfBoundsException when no page format has been added.
     */
    public String getLastPageFormatName() {
        return listPageFormatNames.get(listPageFormatNames.size() - 1);
    }

    /**
     * Leaves the page-sequence and the flow open, and the page content goes inside the flow until
     * endPage or endDocument.
     */
    private void startPage() throws SAXException {
        listStarted = true;
        genHD(PAGE_SEQUENCE);
        genHD(FLOW);
    }

    /**
     * Closes every element the page left open, its fo:page-sequence and fo:flow and any table
     * still open inside them, down to fo:root.
     */
    private void endPage() throws SAXException {
        listStarted = false;
        // countNodes - 1 is evaluated once, before any closing, so exactly the elements above
        // fo:root are closed.
        genEndHD(countNodes - 1);
    }

    /**
     * Closes all open elements down to and including fo:root, ends the SAX document and closes the
     * file. Nothing can be written after this.
     */
    public void endDocument() throws SAXException, IOException {
        genEndHDAll();
        hd.endDocument();
        fofile.close();
    }

    /**
     * Writes one page layout as an fo:table. It works out the column widths, writes the columns,
     * then writes one row per layout row with one cell per column, and fills each cell according
     * to its component's type. Rows and cells are closed here, but the table and its body stay
     * open. asfDefinition is stored for addTable.
     */
    public void addMaintTable(ASFLayout currentPage, ASFDefinition asfDefinition) throws SAXException {
        this.asfDefinition = asfDefinition;

        // опредиление длины строк таблиц
        genHD(foTableMain.asFoTable());
        // Config holds one entry per column with a base width. When it is null, no column size is
        // set here.
        List<ASFLayout.Config> tempConfig = currentPage.getConfig();
        // Создания обьекта для расчета щирины колонк
        ColumnWidth mainCW = new ColumnWidth(currentPage.getColumns(),
                Double.parseDouble(SIMPLE_PAGE_MASTER[2][1].substring(0, SIMPLE_PAGE_MASTER[2][1].indexOf("cm"))) - 2);
        // The usable width is the page width in cm minus 2. For A4, "21cm" is cut before cm to
        // give 21, leaving 19 cm to share among the columns. setRatio passes ColumnWidth the
        // pixel-to-cm factor.
        mainCW.setRatio(coof);
        // расчитываем максимальную щирину
        if (tempConfig != null) {
            // Each column size is the largest of its config width and the style widths of the
            // components in that column. For example, config 100 with components of 80 and 150
            // gives 150. Components that have no property in the first property list, or no width,
            // are skipped.
            for (int i = 0; i < tempConfig.size(); i++) {
                double max = Double.parseDouble(tempConfig.get(i).getWidth());
                for (int j = 0; j < currentPage.getRows(); j++) {
                    if (currentPage.getComponent(j, i) != null
                            && asfDefinition.getProperties().get(0)
                            .getASFProperty(currentPage.getComponent(j, i).getId()) != null
                            && asfDefinition.getProperties().get(0)
                            .getASFProperty(currentPage.getComponent(j, i).getId()).getStyle().getWidth() != null
                            && max <
                            Double.parseDouble(asfDefinition.getProperties().get(0)
                                    .getASFProperty(currentPage.getComponent(j, i).getId()).getStyle().getWidth())) {
                        max = Double.parseDouble(asfDefinition.getProperties().get(0)
                                .getASFProperty(currentPage.getComponent(j, i).getId()).getStyle().getWidth());
                    }
                }
                mainCW.setColumnSize(i, max);
            }
        }

        // задаем щирину колонок
        for (int j = 0; j < currentPage.getColumns(); j++) {
            // Writes one fo:table-column per layout column, opened and closed at once. The width
            // is set on the shared FOTable before asFoTableColumn builds the descriptor.
            foTableMain.setColumnColumnWidthCm(mainCW.getColumnWidthCM(j));
            genHD(foTableMain.asFoTableColumn());
            genEndHD();
        }

        // пишем в документ наполения строк
        genHD(foTableMain.asFoTableBody());
        // The table body opened above is still open after this loop.
        for (int j = 0; j < currentPage.getRows(); j++) {
            addRow(foTableMain);
            for (int i = 0; i < currentPage.getColumns(); i++) {
                // addCell closes the previous cell in the row first, so each cell is closed either
                // by the next addCell or by endRow.
                addCell(foTableMain);
                if (currentPage.getComponent(j, i) != null) {
                    //дообавить лейбл
                    if (!asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId())
                            .getType().equals(LABEL)
                            &&  !"".equals(
                            asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId()).getLabel())
                            && asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId()).getLabel() != null) {
                        // A component that is not a label and has a non-empty caption gets that
                        // caption as a plain block above its content. Labels are left out here and
                        // written by addLabel.
                        genHD(new FOBlock().asFoBlock());
                        hd.characters(asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId())
                                .getLabel().toCharArray(), 0, asfDefinition.getASFProperty(currentPage.getComponent(j, i)
                                .getId()).getLabel().length());
                        genEndHD();
                    }
                    // Выбор обработчика елемента
                    if (asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId())
                            .getType().equals(TEXTAREA)) {

                        // textarea, label, image and any unknown type all go through addLabel, and
                        // addTextHard then handles textarea and image values by their stored type.
                        addLabel(asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId()));

                    } else if (asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId())
                            .getType().equals(LABEL)) {

                        addLabel(asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId()));

                        // если картинка
                    } else if (asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId())
                            .getType().equals(IMG)) {

                        addLabel(asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId()));

                        // если таблица, определяем ее тип относительно наличия границ
                    } else if (asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId())
                            .getType().equals(TABLE_TYPE)) {

                        // Border style "1" gives a bordered nested table, and any other value,
                        // null included, gives one without borders. Either way the nested table
                        // gets this column's width.
                        if ("1".equals(
                                asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId())
                                        .getStyle().getBorder())) {
                            addTable(asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId()),
                                    mainCW.getColumnWidthCM(i), true);
                        } else {
                            addTable(asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId()),
                                    mainCW.getColumnWidthCM(i), false);
                        }


                    } else if (asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId())
                            .getType().equals(HTD_EDITOR)) {
                        // Each htd component starts with a fresh paragraph style and with the
                        // first-fragment flag set, so its first text fragment gets its own block.
                        foBlock.reset();
                        tempHTDFlagFirst = true;
                        addHtdEditor(asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId()));

                    } else if (asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId())
                            .getType().equals(SIGNLIST)) {
                        // The sign list's data is found in DataStorage by the component id.
                        addSignList(currentPage.getComponent(j, i).getId());

                    } else {
                        // ToDo обработка неизвесных блоков.
                        addLabel(asfDefinition.getASFProperty(currentPage.getComponent(j, i).getId()));

                    }
                } else {
                    // An empty grid cell gets addParagraph with an empty id. When DataStorage
                    // reports no textarea or image type for that id, this writes an empty block,
                    // since an fo:table-cell needs block content.
                    addParagraph("", null, -1);
                }
            }
            // Closes the row's last cell and then the row.
            endRow();

        }
    }

    /**
     * Metod onpisaniu blocka sirta podpisantov.
     * @param id
     * @throws SAXException
     */
    private void addSignList(String id) throws SAXException {
        // Builds a separate table whose cells get the border string. The table is fully closed
        // before returning, so countNodes is the same as on entry.
        FOTable foTableSlave = new FOTable();
        foTableSlave.setCellBorder("solid black 1px");
        genHD(foTableSlave.asFoTable());

        // opredielen shorini kolonok
        int colum = 5; // todo dobavit automotic opredelenie schutini kolonok
        // The width is the page width minus 2 cm, not the enclosing cell's width, split over a
        // fixed five columns.
        ColumnWidth signCW = new ColumnWidth(colum,
                Double.parseDouble(
                        SIMPLE_PAGE_MASTER[2][1]
                                .substring(0, SIMPLE_PAGE_MASTER[2][1].indexOf("cm"))) - 2);
        signCW.setRatio(coof);
        for (int j = 0; j < colum; j++) {

            foTableSlave.setColumnColumnWidthCm(signCW.getColumnWidthCM(j));
            genHD(foTableSlave.asFoTableColumn());
            genEndHD();
        }
        //osnovnaya chast
        genHD(foTableSlave.asFoTableBody());
        //probegaemsya po spisky
        List<DataSignList> sl = new ArrayList<DataSignList>();
        // The stored value for id must be a List of DataSignList. Its entries are copied into sl,
        // and a null value makes addAll throw NullPointerException.
        sl.addAll((List<DataSignList>) dataStor.getValueById(id));

        // Header row of five cells, each with one block holding the text DataSignList.getMessage
        // returns for a key and the locale from setLocale. locale is null until setLocale is
        // called. Each cell takes two closes, first the block and then the cell.
        addRow(foTableSlave);
        genHD(foTableSlave.asFoTableCell());
        genHD(FOBlock.getClean());
        hd.characters(DataSignList.getMessage("fullName", locale).toCharArray(), 0,
                DataSignList.getMessage("fullName", locale).length());
        genEndHD();
        genEndHD();

        genHD(foTableSlave.asFoTableCell());
        genHD(FOBlock.getClean());
        hd.characters(DataSignList.getMessage("position", locale).toCharArray(), 0,
                DataSignList.getMessage("position", locale).length());
        genEndHD();
        genEndHD();

        genHD(foTableSlave.asFoTableCell());
        genHD(FOBlock.getClean());
        hd.characters(DataSignList.getMessage("date", locale).toCharArray(), 0,
                DataSignList.getMessage("date", locale).length());
        genEndHD();
        genEndHD();

        genHD(foTableSlave.asFoTableCell());
        genHD(FOBlock.getClean());
        hd.characters(DataSignList.getMessage("sign_type", locale).toCharArray(), 0,
                DataSignList.getMessage("sign_type", locale).length());
        genEndHD();
        genEndHD();

        genHD(foTableSlave.asFoTableCell());
        genHD(FOBlock.getClean());
        hd.characters(DataSignList.getMessage("comment_form_completion", locale).toCharArray(), 0,
                DataSignList.getMessage("comment_form_completion", locale).length());
        genEndHD();
        genEndHD();

        // Closes the header row.
        genEndHD();
        //vivodim spisok
        if (sl.size() > 0) {
            // One row per entry, in list order. A null entry or a null field leaves that cell's
            // block empty, so every row keeps its five cells.
            for (int j = 0; j < sl.size(); j++) {
                addRow(foTableSlave);

                genHD(foTableSlave.asFoTableCell());
                genHD(FOBlock.getClean());
                if (sl.get(j) != null) {
                    if (sl.get(j).getName() != null) {
                        hd.characters(sl.get(j).getName().toCharArray(), 0,
                                sl.get(j).getName().toCharArray().length);
                    }
                }

                genEndHD();
                genEndHD();

                genHD(foTableSlave.asFoTableCell());
                genHD(FOBlock.getClean());
                if (sl.get(j) != null) {
                    if (sl.get(j).getPosition() != null) {
                        hd.characters(sl.get(j).getPosition().toCharArray(), 0,
                                sl.get(j).getPosition().toCharArray().length);
                    }
                }

                genEndHD();
                genEndHD();

                genHD(foTableSlave.asFoTableCell());
                genHD(FOBlock.getClean());
                if (sl.get(j) != null) {
                    if (sl.get(j).getDate() != null) {
                        hd.characters(sl.get(j).getDate().toCharArray(), 0,
                                sl.get(j).getDate().toCharArray().length);
                    }
                }

                genEndHD();
                genEndHD();

                genHD(foTableSlave.asFoTableCell());
                genHD(FOBlock.getClean());
                if (sl.get(j) != null) {
                    if (sl.get(j).getSignType() != null) {
                        hd.characters(sl.get(j).getSignType().toCharArray(), 0,
                                sl.get(j).getSignType().toCharArray().length);
                    }
                }

                genEndHD();
                genEndHD();

                genHD(foTableSlave.asFoTableCell());
                genHD(FOBlock.getClean());
                if (sl.get(j) != null) {
                    if (sl.get(j).getComment() != null) {
                        hd.characters(sl.get(j).getComment().toCharArray(), 0,
                                sl.get(j).getComment().toCharArray().length);
                    }
                }

                genEndHD();
                genEndHD();

                genEndHD();
            }
        }
        // Closes the table body.
        genEndHD();

        // Closes the table.
        genEndHD();
    }

    /**
     * Dlya vstavki html editora.
     * @param asfProperty
     * @throws SAXException
     */
    private void addHtdEditor(ASFProperty asfProperty) throws SAXException {
        // pustovoy obiect dlya sborki stilei
        htdFOBlock.reset();
        //vstavkastilev
        if (asfProperty.getStyle().getAlign() != null && !"".equals(asfProperty.getStyle().getAlign())) {
            // Only non-empty style values are applied. Alignment goes through
            // TextUtilits.reformAlign, and the font size gets a pt suffix, so 12 becomes 12pt.
            htdFOBlock.setTextAlign(TextUtilits.reformAlign(asfProperty.getStyle().getAlign()));
        }
        if (asfProperty.getStyle().getBorder() != null && !"".equals(asfProperty.getStyle().getBorder())) {
            htdFOBlock.setBorderWidth(asfProperty.getStyle().getBorder());
        }
        if (asfProperty.getStyle().getFont() != null && !"".equals(asfProperty.getStyle().getFont())) {
            htdFOBlock.setFont(asfProperty.getStyle().getFont());
        }
        if (asfProperty.getStyle().getFontsize() != null && !"".equals(asfProperty.getStyle().getFontsize())) {
            htdFOBlock.setFontSize(asfProperty.getStyle().getFontsize() + "pt");
        }
        // Wisota
        if (asfProperty.getStyle().getHeight() != null) {
            // A fixed height is scaled to cm and the text goes into a block-container with
            // overflow hidden. For example, 200 gives 4.2cm, and content beyond that is clipped.
            BLOCK_CONTAINER[1][1] = Double.parseDouble(asfProperty.getStyle().getHeight()) * coof + coo;
            genHD(BLOCK_CONTAINER);
        }
        // dopi;nitelnii stili
        htdFOBlock.setBold(asfProperty.getStyle().isBold());
        // Bold and italic always follow the style. Underline and strike are only applied when they
        // are true.
        htdFOBlock.setItalic(asfProperty.getStyle().isItalic());
        if (asfProperty.getStyle().isUnderline()) {
            htdFOBlock.setUnderline(asfProperty.getStyle().isUnderline());
        }
        if (asfProperty.getStyle().isStrike()) {
            htdFOBlock.setStrike(asfProperty.getStyle().isStrike());
        }
        // The same style opens two nested blocks: this outer one and the one htdText opens.
        genHD(htdFOBlock.asFoBlock());
        //Obrabativaimtext
        htdText((String) dataStor.getValueById(asfProperty.getId()));
        // Closes the outer block. This only lands on that block when the HTML's own opens and
        // closes balance, because genEndHD always ends the innermost element.
        genEndHD();
        //zacritie
        if (asfProperty.getStyle().getHeight() != null) {
            // Closes the block-container opened for a fixed height.
            genEndHD();
        }
    }

    /**
     * Writes the component's HTML inside a block styled by htdFOBlock. The stored value must be a
     * non-null String, because null makes tagsReader throw NullPointerException.
     */
    private void htdText(String htmlText) throws SAXException {
        genHD(htdFOBlock.asFoBlock());
        addHTDTextBlock(htmlText, null);
        genEndHD();
    }

    /**
     * Writes one text fragment. tagsReader first consumes the tags in str, writing the text before
     * each tag and applying the tag, and returns only the trailing text. Take "a<b>c</b>d": "a" is
     * written in the initial style, <b> pushes bold, "c" is written bold, </b> pops, and "d" comes
     * back here and is written in the initial style again.
     */
    private void addHTDTextBlock(String str, FOInline currentHTD) throws SAXException {
        str = tagsReader(str);

        // An empty remainder, for example when str ends with a tag, writes nothing.
        if (str.equals("")) {
            return;
        }
        //Sozdaem Inline
        if (currentHTD == null) {
            // A null currentHTD means the top of the stack is used, or a new default style when
            // the stack is empty. Every call in this class passes null.
            if (foInline.size() != 0) {
                currentHTD = foInline.get(foInline.size() - 1);
            } else {
                foInline.add(new FOInline());
                currentHTD = foInline.get(foInline.size() - 1);
            }
        }
        // sozdaem block
        if (tempHTDFlagFirst)
            genHD(foBlock.asFoBlock());
        // Only the first fragment of a component is wrapped in its own foBlock block, closed right
        // after it. Later fragments go straight into whatever block is open. Every fragment passes
        // through foBlock.numberMod and TextUtilits.modifyNBSP before it is written.
        genHD(currentHTD.asFoInline());
        char[] strTmp = TextUtilits.modifyNBSP(foBlock.numberMod(str));
        hd.characters(strTmp, 0, strTmp.length);
        genEndHD();
        if (tempHTDFlagFirst) {
            genEndHD();
            tempHTDFlagFirst = false;
        }
    }

    private String tagsReader(String str) throws SAXException {
        // Text without '<' or '>' is returned unchanged, so plain text skips the scan. A '<' with no
        // '>' after it is kept as text.
        if (!(str.contains("<") || str.contains(">"))) {
            return str;
        }
        // Walks str one character at a time, collecting text in tempStr. At each tag, which runs
        // from '<' to the first '>', the collected text is written before tagHandler applies the
        // tag, so output keeps the source order. For example, "x<br>y" writes "x", <br> starts a
        // new block, and "y" is returned.
        StringBuilder tempStr = new StringBuilder();

        if (str.length() >= 1) {
            while (str.length() >= 1) {
                if (str.charAt(0) == '<' && str.indexOf(">") != -1) {
                    addHTDTextBlock(tempStr.toString(), null);
                    tagHandler(str.substring(0, str.indexOf(">") + 1));
                    tempStr.delete(0, tempStr.length());
                    str = str.substring(str.indexOf(">") + 1,
                            str.length());
                } else {
                    tempStr.append(str.charAt(0));
                    str = str.substring(1);
                }
            }
        }
        // What follows the last tag is returned for the caller to write.
        return tempStr.toString();
    }

    /**
     * Applies one tag to the style stack foInline, to foBlock, or to the open elements. Matching
     * is case-insensitive and uses contains, and the first match wins. An opening form never
     * matches its closing form, because '/' follows '<' in the closing tag. Tags that match
     * nothing, <li> and <p> among them, change nothing.
     */
    private FOInline tagHandler(String tag) throws SAXException {
        // Seeds the stack with a default style so current is never negative.
        if (foInline.size() == 0)
            foInline.add(new FOInline());
        int current = foInline.size() - 1;
        if (tag.toLowerCase().contains("<b>")) {            // <b>     жирний текст
            // For an opening tag, a clone of the top with the property on is pushed, so the
            // closing tag can pop back to the previous style.
            foInline.add(foInline.get(current).clone().setBold(true));
        } else if (tag.toLowerCase().contains("</b>")) {    // </b>
            // If the entry below has a lower bold count than the top, the top was pushed for this
            // bold and is popped. Otherwise a clone with bold off is pushed. For example, [plain,
            // bold] pops back to [plain], and a one-entry stack gets a non-bold clone pushed.
            if (current >= 1) {
                if (foInline.get(current - 1).getBoldCount() < foInline.get(current).getBoldCount()) {
                    foInline.remove(current);
                } else {
                    foInline.add(foInline.get(current).clone().setBold(false));
                }
            } else {
                foInline.add(foInline.get(current).clone().setBold(false));
            }
        } else if (tag.toLowerCase().contains("<div")) {      // <div style="text-align: center">
            // The alignment stays on foBlock for later blocks until </div> resets it. A div with
            // none of these three alignments keeps the current one, and right maps to END.
            if (tag.toLowerCase().contains("text-align: center")) {
                foBlock.setTextAlign(TextUtilits.TEXT_ALIGN.CENTER);
            } else if (tag.toLowerCase().contains("text-align: justify")) {
                foBlock.setTextAlign(TextUtilits.TEXT_ALIGN.JUSTIFY);
            } else if (tag.toLowerCase().contains("text-align: right")) {
                foBlock.setTextAlign(TextUtilits.TEXT_ALIGN.END);
            }
            // This block stays open. A </div> closes it, and <br> or </li> replace it with a fresh
            // block.
            genHD(foBlock.asFoBlock());                         // устанавливает выравнивание на новой строке
        } else if (tag.toLowerCase().contains("<br>")) {
            // br has no end tag, so the current line's block is closed before the next one opens.
            genEndHD();
            genHD(foBlock.asFoBlock());                         // устанавливает выравнивание на новой строке
        } else if (tag.toLowerCase().contains("<blockquote")) {
            // Opens and closes no element and only changes foBlock.
            foBlock.addmMarginLift();
        } else if (tag.toLowerCase().contains("</blockquote>")) {
            foBlock.removeMarginLift();
        } else if (tag.toLowerCase().contains("<ol>")) {        // <ol>     нумерований перелік
            // List tags open no element and only switch flags on foBlock.
            foBlock.setNumeric(true);                           // включает нумерацию
        } else if (tag.toLowerCase().contains("<ul>")) {        // <ul>     ненумерований перелік
            foBlock.setPunkted(true);                           // включает ненумерованный список
        } else if (tag.toLowerCase().contains("</ol>")) {       // </ol>    кінець нумерованого переліку
            foBlock.setNumeric(false);                          // выключает нумерацию
        } else if (tag.toLowerCase().contains("</ul>")) {       // </ul>    кінець ненумерованого переліку
            foBlock.setPunkted(false);                          // выключает ненумерованный список
        } else if (tag.toLowerCase().contains("</li>")) {       // </li>    кінець елемента переліку
            // Advances foBlock's item state, closes the current block and opens the next item's
            // block.
            foBlock.addLi();                                    // переключает нумерацию
            genEndHD();
            genHD(foBlock.asFoBlock());                         // окрывает новый Block
        } else if (tag.toLowerCase().contains("</div>")) {         // </div>
            // Resets foBlock, then closes the innermost element, which is the div's block when the
            // tags balance.
            foBlock.reset();
            genEndHD();
        } else if (tag.toLowerCase().contains("<i>")) {         // <i>      курсив
            foInline.add(foInline.get(current).clone().setItalic(true));
        } else if (tag.toLowerCase().contains("</i>")) {        // </i>
            // Same pop-or-push rule as for </b>, using the italic count.
            if (current >= 1) {
                if (foInline.get(current - 1).getItalicCount() < foInline.get(current).getItalicCount()) {
                    foInline.remove(current);
                } else {
                    foInline.add(foInline.get(current).clone().setItalic(false));
                }
            } else {
                foInline.add(foInline.get(current).clone().setItalic(false));
            }
        } else if (tag.toLowerCase().contains("<u>")) {         // <u>      подчеркнутий текст
            foInline.add(foInline.get(current).clone().setUnderline(true));
        } else if (tag.toLowerCase().contains("</u>")) {        // </u>
            if (current >= 1) {
                if (foInline.get(current - 1).getUnderlineCount() < foInline.get(current).getUnderlineCount()) {
                    foInline.remove(current);
                } else {
                    foInline.add(foInline.get(current).clone().setUnderline(false));
                }
            } else {
                foInline.add(foInline.get(current).clone().setUnderline(false));
            }
        } else if (tag.toLowerCase().contains("<strike>")) {    // <strike>    закреслений текст
            foInline.add(foInline.get(current).clone().setStrike(true));
        } else if (tag.toLowerCase().contains("</strike>")) {   // </strike>
            // Same rule as </b> with the strike count, except that with only one entry on the
            // stack nothing is pushed.
            if (current >= 1) {
                if (foInline.get(current - 1).getStrikeCount() < foInline.get(current).getStrikeCount()) {
                    foInline.remove(current);
                } else {
                    foInline.add(foInline.get(current).clone().setStrike(false));
                }
            }
        } else if (tag.toLowerCase().contains("<font")) {       // <font size="3" color="black" face="Arial" style="background-color:red">     шрифт
            // Pushes a clone of the top and edits that clone in place. Each value is read from
            // between the first pair of quotes after its attribute name, so face="Arial" gives
            // Arial.
            foInline.add(foInline.get(current).clone());
            ++current;
            // выделяем FontName
            if (tag.toLowerCase().contains("face")) {
                int startFontName = tag.toLowerCase().indexOf("\"", tag.toLowerCase().indexOf("face")) + 1;
                int endFontName = tag.toLowerCase().indexOf("\"", startFontName + 1);
                foInline.get(current).setFont(tag.substring(startFontName, endFontName));
            }
            // выделяем FontColor
            if (tag.toLowerCase().contains(" color=")) {
                // The leading space in " color=" stops attribute names that end in color=, such as
                // bgcolor=, from matching.
                int startFontColor = tag.toLowerCase().indexOf("\"", tag.toLowerCase().indexOf(" color=")) + 1;
                int endFontColor = tag.toLowerCase().indexOf("\"", startFontColor + 1);
                foInline.get(current).setFontColor(tag.substring(startFontColor, endFontColor));
            }
            // выделяем цвет заднего фона.
            if (tag.toLowerCase().contains("background-color:")) {
                // Colours ending in ';' are read, by rgb or by name. "background-color: rgb(255, 0, 0);"
                // yields rgb(255, 0, 0), and "background-color: red;" yields red.
                int startBackgroundColor = tag.toLowerCase().indexOf("background-color:") + "background-color:".length();
                int endBackgroundColor = tag.toLowerCase().indexOf(";", startBackgroundColor + 1);
                foInline.get(current).setBackColor(tag.substring(startBackgroundColor, endBackgroundColor).trim());
            }
            // выделяем размер шрифта
            int fontSizeInt;
            if (tag.toLowerCase().contains("size=")) {      // значение от 1 до 7 пт
                int startFontSize = tag.toLowerCase().indexOf("\"", tag.toLowerCase().indexOf("size=")) + 1;
                int endFontSize = tag.toLowerCase().indexOf("\"", startFontSize + 1);
                // Parsed with Integer.parseInt, so a non-numeric size throws
                // NumberFormatException. The number goes through TextUtilits.formatFontSize.
                fontSizeInt = Integer.parseInt(tag.substring(startFontSize, endFontSize));
            } else {
				/*Значение по-умолчанию 2*/
                fontSizeInt = 2;
            }
            String fontSizeStr = TextUtilits.formatFontSize(fontSizeInt);
            foInline.get(current).setFontSize(fontSizeStr);
        } else if (tag.toLowerCase().contains("</font>")) {     // </font>
            // Устанавливаем базовое значение
            foInline.add(foInline.get(current).clone().
                    setFont("Arial").
                    setFontSize("8pt").
                    setFontColor("").
                    setBackColor(""));
        } else if (tag.toLowerCase().contains("<span")) {       // стиль для строкового элемента
            // Pushes a clone and gives it a span style through setSpanStyle. The font, colour and
            // size found in the tag go into that span style, not into the inline itself.
            foInline.add(foInline.get(current).clone());
            ++current;
            foInline.get(current).setSpanStyle();
            // выделяем FontName
            if (tag.toLowerCase().contains("face")) {
                int startFontName = tag.toLowerCase().indexOf("\"", tag.toLowerCase().indexOf("face")) + 1;
                int endFontName = tag.toLowerCase().indexOf("\"", startFontName + 1);
                foInline.get(current).getSpanStyle().setFont(tag.substring(startFontName, endFontName));
            }
            // выделяем FontColor
            if (tag.toLowerCase().contains(" color=")) {
                int startFontColor = tag.toLowerCase().indexOf("\"", tag.toLowerCase().indexOf(" color=")) + 1;
                int endFontColor = tag.toLowerCase().indexOf("\"", startFontColor + 1);
                foInline.get(current).getSpanStyle().setFontColor(tag.substring(startFontColor, endFontColor));
            }
            // выделяем размер шрифта
            if (tag.toLowerCase().contains("font-size:")) {      // значение от 1 до 7 пт
                // The size text runs from just after the first space following font-size: to the
                // next ';', so "font-size: x-large;" gives x-large.
                int startFontSize = tag.toLowerCase().indexOf(" ", tag.toLowerCase().indexOf("font-size:")) + 1;
                int endFontSize = tag.toLowerCase().indexOf(";", startFontSize + 1);

                String tempFontSize = tag.substring(startFontSize, endFontSize);

                // Longer keywords are tested first because each one contains the shorter ones:
                // xxx-large contains xx-large, which contains x-large, which contains large, and
                // x-small contains small. So xx-small maps to 1. Any other value, such as 12px, is
                // kept as written.
                if (tempFontSize.toLowerCase().contains("xxx-large")) {
                    tempFontSize = TextUtilits.formatFontSize(7);
                } else if (tempFontSize.toLowerCase().contains("xx-large")) {
                    tempFontSize = TextUtilits.formatFontSize(6);
                } else if (tempFontSize.toLowerCase().contains("x-large")) {
                    tempFontSize = TextUtilits.formatFontSize(5);
                } else if (tempFontSize.toLowerCase().contains("large")) {
                    tempFontSize = TextUtilits.formatFontSize(4);
                } else if (tempFontSize.toLowerCase().contains("medium")) {
                    tempFontSize = TextUtilits.formatFontSize(3);
                } else if (tempFontSize.toLowerCase().contains("x-small")) {
                    tempFontSize = TextUtilits.formatFontSize(1);
                } else if (tempFontSize.toLowerCase().contains("small")) {
                    tempFontSize = TextUtilits.formatFontSize(2);
                }
                foInline.get(current).getSpanStyle().setFontSize(tempFontSize);
            }
            // выделяем цвет заднего фона.
            if (tag.toLowerCase().contains("background-color:")) {
                // Only the rgb(...) form is read. The value starts at the first rgb after
                // background-color: and ends before the next ';'.
                int startBackgroundColor = tag.toLowerCase().indexOf("rgb", tag.toLowerCase().indexOf("background-color:"));
                int endBackgroundColor = tag.toLowerCase().indexOf(";", startBackgroundColor + 1);
                foInline.get(current).getSpanStyle().setBackColor(tag.substring(startBackgroundColor, endBackgroundColor));
            }
            // компатибильность со старим кодом
            if (tag.toLowerCase().contains("size=")) {      // значение от 1 до 7 пт
                // This runs last, so a size= attribute overrides a size taken from font-size:.
                int startFontSize = tag.toLowerCase().indexOf("\"", tag.toLowerCase().indexOf("size=")) + 1;
                int endFontSize = tag.toLowerCase().indexOf("\"", startFontSize + 1);
                int fontSizeInt = Integer.parseInt(tag.substring(startFontSize, endFontSize));
                String fontSizeStr = TextUtilits.formatFontSize(fontSizeInt);
                foInline.get(current).getSpanStyle().setFontSize(fontSizeStr);
            }
        } else if (tag.toLowerCase().equals("</span>")) {      // конец стилевой вставки
            // Walks down from the top while entries hold the same span style object, compared by
            // reference. At the first entry, i places down, whose span style differs: if i is 1,
            // only the top holds this span and it is popped. Otherwise a clone of the top without
            // a span is pushed, and, when that lower entry has a span, also a clone carrying that
            // outer span. If no entry differs, nothing changes.
            FOInline tempHtml = foInline.get(current);
            boolean doFlag = true;
            for (int i = 0; i < foInline.size() && doFlag; i++) {
                if (foInline.get(current - i).getSpanStyle() != tempHtml.getSpanStyle()) {
                    doFlag = false;
                    if (i != 1) {
                        if (foInline.get(current - i).getSpanStyle() == null) {
                            foInline.add(foInline.get(current).clone().removeSapnStyle());
                        } else {
                            foInline.add(foInline.get(current).clone().removeSapnStyle());
                            foInline.add(foInline.get(current).clone().
                                    setSpanStyleForClone(foInline.get(current - i).getSpanStyle()));
                        }
                    } else {
                        foInline.remove(current);
                    }
                }
            }
        }
        // возвращаем обьект для вставки
        // Returns the top of the stack, which is the style that applies to the next text fragment.
        return foInline.get(foInline.size() - 1);
    }

    /**
     * Writes a stored value by id. doubleW is a container height in cm, or -1 for none, and is
     * used only for images.
     */
    public void addParagraph(String text, FOBlock foBlock, double doubleW) throws SAXException {
        addTextHard(text, foBlock, doubleW);
    }

    /**
     * metod addet stroki
     * @param text - text deliya map tekst to Text from DataStorage
     * @param isWrap - opredil budet obernit
     * @param foblock stil dlya fotbloka
     * @throws SAXException
     */
    private void addText(String text, boolean isWrap, FOBlock foblock) throws SAXException {
        if (foblock == null) {
            foblock = new FOBlock();
        }
        // An empty id writes an empty block without looking anything up in DataStorage.
        if (text.equals("")) {
            genHD(foblock.asFoBlock());
            hd.characters(null, 0, 0);
            genEndHD();
        } else {
            // When isWrap is true, no block is opened and the value is written straight into the
            // element the caller left open, such as an fo:inline.
            if (!isWrap) {
                genHD(foblock.asFoBlock());
            }
            // The id is looked up in DataStorage and its value written as text. A missing value
            // writes nothing.
            String tempReturnDS = (String) dataStor.getValueById(text);
            if (tempReturnDS != null) {
                hd.characters(tempReturnDS.toCharArray(), 0, tempReturnDS.length());
            } else {
                hd.characters("".toCharArray(), 0, 0);
            }
            if (!isWrap) {
                genEndHD();
            }
        }
    }

    /**
     * navvanie peredelivaet dvoynieperenosi stroki.
     * @param text
     * @param foBlock
     * @param doubleW
     * @throws SAXException
     */
    private void addTextHard(String text, FOBlock foBlock, double doubleW) throws SAXException {
        if (foBlock == null) {
            foBlock = new FOBlock();
        }
        // The stored type chooses the layout: textarea is split into lines, image becomes a
        // graphic, and anything else, a null type included, is plain text through addText.
        String type = dataStor.getTypeById(text);
        if ( type != null && type.equals(TEXTAREA)) {
            String tempReturnDS = (String) dataStor.getValueById(text);
            // A newline is appended so the last line is also terminated. Each loop turn writes one
            // line, with its newline, as its own block, so "a\nb" becomes the blocks "a\n" and
            // "b\n". A null value makes the StringBuilder constructor throw NullPointerException.
            StringBuilder tempText = new StringBuilder(tempReturnDS);
            tempText.append("\n");
            while (tempText.indexOf("\n") > -1) {
                genHD(foBlock.asFoBlock());
                hd.characters(tempText.toString().toCharArray(), 0, tempText.indexOf("\n") + 1);
                genEndHD();
                tempText.delete(0, tempText.indexOf("\n") + 1);
            }
        } else if (type != null && type.equals(IMG)) { // todo improve image scaling
            genHD(foBlock.asFoBlock());
            FOExternalGraphic img = new FOExternalGraphic();
            // Given a container height doubleW in cm, the image is read from url plus the stored
            // value, its pixel height is converted to cm, and setHeight gets doubleW divided by
            // that height times 100. For example, a 4.2 cm container and a 100 px image (2.1 cm)
            // give 200. A failed read leaves the height unset.
            if (doubleW != -1) {
                img.setScaling(TextUtilits.SCALING.UNIFORM);
                try {
                    double imgH = ImageIO.read(new URL(url + dataStor.getValueById(text))).getHeight() * coof;
                    img.setHeight((doubleW / imgH) * 100);
                } catch (IOException e) {
                    //do nothing
                }
            }
            double imgH = 0;
            try {
                // The image is read again to set content-height in cm. If the read fails, imgH
                // stays 0 and content-height becomes 0.0cm.
                imgH = ImageIO.read(new URL(url + dataStor.getValueById(text))).getHeight();
            } catch (IOException e) {
                //do nothing

            }
            img.setScaling(TextUtilits.SCALING.UNIFORM);
            img.setContentHeight(imgH * coof + "cm");
            img.setSRC(url + dataStor.getValueById(text));
            genHD(img.asExternalGraphic());
            // Closes the graphic and then the block opened for it.
            genEndHD();
            genEndHD();
        } else {
            addText(text, false, foBlock);
        }
    }

    /**
     * Opens a row, which endRow closes.
     */
    public void addRow(FOTable foTable) throws SAXException {
        genHD(foTable.asFoTableRow());
    }

    public void addRow(FOTable foTable, int i) throws SAXException {
        // The height is scaled by coof, so 50 gives 1.05 cm. It is reset to -1 after the row is
        // written, so later rows of the same table get no fixed height.
        foTable.setRowHeightCm(i * coof);
        genHD(foTable.asFoTableRow());
        foTable.setRowHeightCm(-1);
    }

    public void endRow() throws SAXException {
        // Closes the cell opened by addCell, if one is open, and then the row.
        if (cellStarted) {
            cellStarted = false;
            genEndHD();
        }
        genEndHD();
    }

    /**
     * Closes the previous cell of the row, if one is open, so rows written this way always hold at
     * most one open cell.
     */
    public void addCell(FOTable foTable) throws SAXException {
        if (cellStarted) {
            cellStarted = false;
            genEndHD();
        }
        genHD(foTable.asFoTableCell());
        cellStarted = true;
    }

    /**
     * Writes a component's stored value in a block styled from its ASF style. Without a height,
     * the value's own block sits inside one styled block. With a height, a block-container is
     * opened and an empty styled block is written in it. A second container of the same height is
     * then nested inside the first to hold the value. Both containers are closed at the end, so
     * the element count is unchanged.
     */
    private void addLabel(ASFProperty asfProperty) throws SAXException {
        labelFoBlock.reset();
        // vstavka stilei v FoBlock
        if (asfProperty.getStyle().getAlign() != null && !"".equals(asfProperty.getStyle().getAlign())) {
            labelFoBlock.setTextAlign(TextUtilits.reformAlign(asfProperty.getStyle().getAlign()));
        }
        if (asfProperty.getStyle().getBorder() != null && !"".equals(asfProperty.getStyle().getBorder())) {
            labelFoBlock.setBorderWidth(asfProperty.getStyle().getBorder());
        }
        if (asfProperty.getStyle().getFont() != null && !"".equals(asfProperty.getStyle().getFont())) {
            labelFoBlock.setFont(asfProperty.getStyle().getFont());
        }
        if (asfProperty.getStyle().getFontsize() != null && !"".equals(asfProperty.getStyle().getFontsize())) {
            labelFoBlock.setFontSize(asfProperty.getStyle().getFontsize() + "pt");
        }
        //Wissota
        if (asfProperty.getStyle().getHeight() != null) {
            BLOCK_CONTAINER[1][1] = Double.parseDouble(
                    asfProperty.getStyle().getHeight()) * coof + coo;
            genHD(BLOCK_CONTAINER);
        }
        //dopolinitelnie stili
        labelFoBlock.setBold(asfProperty.getStyle().isBold());
        labelFoBlock.setItalic(asfProperty.getStyle().isItalic());
        if (asfProperty.getStyle().isUnderline())
            labelFoBlock.setUnderline(asfProperty.getStyle().isUnderline());
        if (asfProperty.getStyle().isStrike())
            labelFoBlock.setStrike(asfProperty.getStyle().isStrike());
        genHD(labelFoBlock.asFoBlock());
        // zakritie Container pred tem kak zavernut oblomb
        if (asfProperty.getStyle().getHeight() != null) {
            // genEndHD closes the innermost element, which here is the block opened just above, so
            // the first container stays open.
            genEndHD();
        }

        if (asfProperty.getStyle().getHeight() != null) {
            BLOCK_CONTAINER[1][1] = Double.parseDouble(
                    asfProperty.getStyle().getHeight()) * coof + coo;
            genHD(BLOCK_CONTAINER);
            // The container height in cm is passed on so an image value can be scaled to it.
            // Without a height, -1 is passed.
            addParagraph(asfProperty.getId(), labelFoBlock,
                    Double.parseDouble(asfProperty.getStyle().getHeight()) * coof);
        } else {
            addParagraph(asfProperty.getId(), labelFoBlock, -1);
        }

        if (asfProperty.getStyle().getHeight() != null) {
            genEndHD(); // vtoroi modima
        }
        // Closes the first container when there is a height, otherwise the styled block.
        genEndHD();
    }

    /**
     * Writes a nested table component in one of two ways. With child properties and the wrap
     * style, the children run inline one after another in a single block. Otherwise it becomes an
     * fo:table built from the component's own layout and sized to the parent column.
     */
    private void addTable(ASFProperty asfProperty, double mainWidthCM, boolean isBorder) throws SAXException {
        FOInline foinline = new FOInline();
        FOTable foTableSlave = new FOTable();
        // vstavka stiliv Inline
        if (isBorder) {
            foTableSlave.setCellBorder("solid black 1px");
        }
        // The wrap flag is read from the asfDefinition stored by addMaintTable, looked up by this
        // property's id, so addMaintTable must have run first.
        if (asfProperty.getProperties() != null &&
                asfDefinition.getASFProperty(asfProperty.getId()).getStyle().isWrap()) {
            genHD(FOBlock.getClean());
            // foinline is shared by all children. Alignment, border and font are only set when
            // present, so a child without them keeps the previous child's values. Font size is
            // cleared when missing, bold and italic always follow the child, and underline and
            // strike are only ever switched on.
            for (int i = 0; i < asfProperty.getProperties().size(); i++) {
                //Vstavka stiliv
                if (asfProperty.getProperties().get(i).getStyle().getAlign() != null
                        && !"".equals(asfProperty.getProperties().get(i).getStyle().getAlign())) {
                    foinline.setTextAlign(TextUtilits.reformAlign(
                            asfProperty.getProperties().get(i).getStyle().getAlign()));
                }
                if (asfProperty.getProperties().get(i).getStyle().getBorder() != null
                        && !"".equals(asfProperty.getProperties().get(i).getStyle().getBorder())) {
                    foinline.setBorderWidth(asfProperty.getProperties().get(i).getStyle().getBorder());
                }
                if (asfProperty.getProperties().get(i).getStyle().getFont() != null
                        && !"".equals(asfProperty.getProperties().get(i).getStyle().getFont())) {
                    foinline.setFont(asfProperty.getProperties().get(i).getStyle().getFont());
                }
                if (asfProperty.getProperties().get(i).getStyle().getFontsize() != null
                        && !"".equals(asfProperty.getProperties().get(i).getStyle().getFontsize())) {
                    // Parsed as a double, so 12 is written as 12.0pt.
                    foinline.setFontSize(Double.parseDouble(
                            asfProperty.getProperties().get(i).getStyle().getFontsize()) + "pt");
                } else {
                    foinline.setFontSize("");
                }
                if (asfProperty.getProperties().get(i).getStyle().isBold()) {
                    foinline.setBold(true);
                } else  {
                    foinline.setBold(false);
                }
                if (asfProperty.getProperties().get(i).getStyle().isItalic()) {
                    foinline.setItalic(true);
                } else {
                    foinline.setItalic(false);
                }
                if (asfProperty.getProperties().get(i).getStyle().isUnderline()) {
                    foinline.setUnderline(true);
                }
                if (asfProperty.getProperties().get(i).getStyle().isStrike()) {
                    foinline.setStrike(true);
                }
                // Each child gets its own inline, closed after its content. Text children write
                // their value straight into it through addText with isWrap true.
                genHD(foinline.asFoInline());
                //kartinka vnitri table
                if (asfProperty.getProperties().get(i).getType() != null &&
                        asfProperty.getProperties().get(i).getType().equals(IMG)) {
                    // An image child goes into a block styled by the shared foBlock, the same one
                    // used for HTML paragraphs. Its height and content-height are both set to the
                    // image's pixel height in cm. A failed read leaves the height unset and
                    // content-height at 0.0cm.
                    genHD(foBlock.asFoBlock());
                    FOExternalGraphic img = new FOExternalGraphic();
                    img.setScaling(TextUtilits.SCALING.UNIFORM);
                    try {
                        double imgH = ImageIO.read(new URL(url + dataStor.getValueById(
                                asfProperty.getProperties().get(i).getId()))).getHeight() * coof;
                        img.setHeight(imgH);
                    } catch (IOException e) {

                    }
                    double imgH = 0;
                    try {
                        imgH = ImageIO.read(new URL(url + dataStor.getValueById(
                                asfProperty.getProperties().get(i).getId()))).getHeight();
                    } catch (IOException e) {

                    }
                    img.setScaling(TextUtilits.SCALING.UNIFORM);
                    img.setContentHeight(imgH * coof + "cm");
                    img.setSRC(url + dataStor.getValueById(asfProperty.getProperties().get(i).getId()));
                    genHD(img.asExternalGraphic());
                    genEndHD();
                    genEndHD();
                } else {
                    addText(asfProperty.getProperties().get(i).getId(), true, null);
                }

                genEndHD();
            }
            // zakrivaem base
            genEndHD();
        } else {
            genHD(foTableSlave.asFoTable());
            // create obiekt wirini ckslodoki
            ASFLayout tempLayout = asfProperty.getLayout();
            // opredilaem sdeneoi ckilonok
            int tempColumns = tempLayout.getColumns();
            // The columns share mainWidthCM, the width of the main-table column that holds this
            // component, rather than the page width.
            ColumnWidth slaveCW = new ColumnWidth(tempColumns, mainWidthCM);
            slaveCW.setRatio(coof);
            // gennerim shorini colonok
            if (asfProperty.getLayout() != null && asfProperty.getLayout().getConfig() != null) {
                // Same widest-width rule as in addMaintTable, but each component's style comes
                // from asfProperty.getASFProperty, so every layout component must have a matching
                // child property.
                for (int i = 0; i < asfProperty.getLayout().getConfig().size(); i++) {
                    double max = Double.parseDouble(asfProperty.getLayout().getConfig().get(i).getWidth());
                    for (int j = 0; j < asfProperty.getLayout().getRows(); j++) {
                        if (asfProperty.getLayout().getComponent(j, i) != null
                                && asfProperty.getASFProperty(asfProperty.getLayout().getComponent(j, i).getId()).getStyle().getWidth() != null
                                && max < Double.parseDouble(
                                        asfProperty.getASFProperty(
                                                asfProperty.getLayout().getComponent(j, i).getId()).getStyle().getWidth())) {
                            max = Double.parseDouble(
                                    asfProperty.getASFProperty(
                                            asfProperty.getLayout().getComponent(j, i).getId()).getStyle().getWidth());
                        }
                    }
                    slaveCW.setColumnSize(i, max);
                }
            }
            for (int j = 0; j < asfProperty.getLayout().getColumns(); j++) {
                foTableSlave.setColumnColumnWidthCm(slaveCW.getColumnWidthCM(j));
                genHD(foTableSlave.asFoTableColumn());
                genEndHD();
            }
            // pishem sveshonacetik
            genHD(foTableSlave.asFoTableBody());
            for (int j = 0; j < tempLayout.getRows(); j++) {
                // Rows and cells are opened directly with genHD, bypassing addRow, addCell and the
                // cellStarted flag, and each is closed right after its content.
                genHD(foTableSlave.asFoTableRow());
                for (int i = 0; i < tempLayout.getColumns(); i++) {
                    genHD(foTableSlave.asFoTableCell());
                    if (tempLayout.getComponent(j, i) != null) {
                        //ishem component pocshitat dostatochno propertis
                        List<ASFProperty> prop = asfProperty.getProperties();
                        // Every child property whose id matches the cell's component is written:
                        // sign lists through addSignList and all others through addLabel. If none
                        // match, the cell is left without content.
                        for (ASFProperty aProp : prop) {
                            if (tempLayout.getComponent(j, i).getId().equals(aProp.getId())) {
                                if (aProp.getType() != null && aProp.getType().equals(SIGNLIST)) {
                                    addSignList(aProp.getId());
                                } else {
                                    addLabel(aProp);
                                }
                            }
                        }
                    } else {
                        addParagraph("", null, -1);
                    }
                    genEndHD();
                }
                genEndHD();
            }
            // Closes the table body and the table.
            genEndHD(2);
        }
    }

    /**
     * Locale for the sign-list header texts. Set it before addMaintTable reaches a sign list.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }
}
