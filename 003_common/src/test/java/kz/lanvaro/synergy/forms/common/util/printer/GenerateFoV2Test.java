/*
 * Tests GenerateFoV2, which writes a form's layout pages and stored values as an XSL-FO file,
 * together with the small FO element classes it builds on. The main test fills a DataStorage with
 * values keyed by property id, each with its type, and generates two pages from the
 * definition.json fixture. It then parses the output as XML to check text and attributes, and
 * renders it to PDF with Apache FOP. Images are written to a temporary folder whose URI the
 * generator receives. Calls run as page format, then page and main table for each page, then
 * endDocument.
 */
package kz.lanvaro.synergy.forms.common.util.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import kz.lanvaro.synergy.forms.common.object.ASFDefinition;
import kz.lanvaro.synergy.forms.common.object.printer.ColumnWidth;
import kz.lanvaro.synergy.forms.common.object.printer.DataSignList;
import kz.lanvaro.synergy.forms.common.object.printer.DataStorage;
import kz.lanvaro.synergy.forms.common.object.printer.foElements.FOBlock;
import kz.lanvaro.synergy.forms.common.object.printer.foElements.FOInline;
import kz.lanvaro.synergy.forms.common.object.printer.foElements.FOTableBody;
import kz.lanvaro.synergy.forms.common.util.JsonUtil;
import kz.lanvaro.synergy.forms.common.util.JsonUtilTest;

/**
 * Printing a form's two pages to XSL-FO and rendering it with Apache FOP.
 */
public class GenerateFoV2Test {

    /**
     * JUnit gives each test a fresh temporary folder for its images, the .fo file and the PDF.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 60000)
    public void formPagesAreWrittenAsRenderableFo() throws Exception {
        File images = folder.newFolder("images");
        // A 40 by 20 pixel PNG is written so the image component points at a real file.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", new File(images, "photo.png"));
        ASFDefinition definition = JsonUtil.readASFDefinition(JsonUtilTest.resource("definition.json"));

        DataStorage storage = new DataStorage();
        // addObject takes the id, the value and the type name as a string. The htd value mixes
        // tags, inline styles and a bare '<' that must come out as text.
        storage.addObject("title", "Request for goods", "label");
        storage.addObject("notes", "first line\nsecond line", "textarea");
        storage.addObject("photo", "photo.png", "image");
        storage.addObject("body", "plain <b>bold</b><div style=\"text-align: center\">centered<br>next line</div>"
                + "<font style=\"background-color: red;\">marked</font> 1 < 2", "htd");
        storage.addObject("name", "Paper", "textarea");
        storage.addObject("amount", "10", "htd");
        storage.addObject("item", "Pencil", "textarea");
        storage.addObject("caption", "Goods list", "label");
        // getSignList parses a JSON array, and keys missing from an entry, such as comment and
        // signType on the second entry, stay null.
        List<DataSignList> signs = DataSignList.getSignList("[{\"name\":\"Ivanov I.\",\"position\":\"Director\",\"date\":\"01.02.2020\","
                + "\"signType\":\"Approval\",\"comment\":\"ok\"},{\"name\":\"Petrova A.\",\"position\":\"Clerk\",\"date\":\"02.02.2020\"}]");
        assertEquals("ok", signs.get(0).getComment());
        assertNull(signs.get(1).getComment());
        assertNull(signs.get(1).getSignType());
        storage.addObject("signs", signs, "signlist");

        File fo = new File(folder.getRoot(), "form.fo");
        // The generator writes to the given path and resolves image file names against the images
        // folder URI.
        GenerateFoV2 generator = new GenerateFoV2(fo.getAbsolutePath(), storage, images.toURI().toString());
        generator.setLocale("en");
        // The format name must be registered before addPage uses it. The second page passes an
        // empty format name.
        generator.addPageFormat("simpleA4", "A4");
        generator.addPage("simpleA4");
        generator.addMaintTable(definition.getLayout().getLayout(1), definition);
        generator.addPage("");
        generator.addMaintTable(definition.getLayout().getLayout(2), definition);
        // endDocument finishes the file, and only after this call is it parsed.
        generator.endDocument();

        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fo);
        assertEquals("fo:root", document.getDocumentElement().getTagName());
        // The whole document's text is concatenated, so each expected piece must occur somewhere.
        // The pieces are labels, values with line breaks and HTML removed, the escaped '1 < 2',
        // both signers and the table row.
        String text = document.getDocumentElement().getTextContent();
        for (String expected : new String[]{"Request for goods", "Notes", "first line", "second line", "bold", "centered",
                "next line", "marked", "1 < 2", "Paper", "Full name", "Signature type", "Ivanov I.", "Petrova A.", "Clerk", "Pencil"}) {
            assertTrue(expected, text.contains(expected));
        }
        // Searches for the block whose whole text is the caption label. If several match, the last
        // one is kept. The label must get 8pt and start alignment.
        Element caption = null;
        NodeList blocks = document.getElementsByTagName("fo:block");
        for (int i = 0; i < blocks.getLength(); i++) {
            if ("Goods list".equals(blocks.item(i).getTextContent())) {
                caption = (Element) blocks.item(i);
            }
        }
        assertEquals("8pt", caption.getAttribute("font-size"));
        assertEquals("start", caption.getAttribute("text-align"));
        // These raw XML checks confirm that the htd styles became FO attributes for the centered
        // div, the bold tag and the red background, and that no column spec repeats zero times.
        String xml = new String(Files.readAllBytes(fo.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("photo.png"));
        assertTrue(xml.contains("text-align=\"center\""));
        assertTrue(xml.contains("font-weight=\"bold\""));
        assertTrue(xml.contains("background-color=\"red\""));
        assertFalse(xml.contains("number-columns-repeated=\"0\""));

        File pdf = new File(folder.getRoot(), "form.pdf");
        // FOP renders the file to PDF with the temporary folder as its base URI. The size check
        // only asserts that a non-trivial PDF was written.
        FopFactory fopFactory = FopFactory.newInstance(folder.getRoot().toURI());
        try (OutputStream out = new FileOutputStream(pdf)) {
            Fop fop = fopFactory.newFop(MimeConstants.MIME_PDF, out);
            TransformerFactory.newInstance().newTransformer().transform(new StreamSource(fo), new SAXResult(fop.getDefaultHandler()));
        }
        assertTrue(pdf.length() > 1000);
    }

    @Test
    public void imageInAWrappedTableIsAsHighAsItsPicture() throws Exception {
        File images = folder.newFolder("images");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", new File(images, "stamp.png"));
        // wrapped.json places the image inside a table, and the graphic's height must follow the
        // picture's 20 pixel height.
        ASFDefinition definition = JsonUtil.readASFDefinition(JsonUtilTest.resource("wrapped.json"));
        DataStorage storage = new DataStorage();
        storage.addObject("stamp", "stamp.png", "image");

        File fo = new File(folder.getRoot(), "wrapped.fo");
        GenerateFoV2 generator = new GenerateFoV2(fo.getAbsolutePath(), storage, images.toURI().toString());
        generator.addPageFormat("simpleA4", "A4");
        generator.addPage("simpleA4");
        generator.addMaintTable(definition.getLayout().getLayout(1), definition);
        generator.endDocument();

        Element graphic = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fo)
                .getElementsByTagName("fo:external-graphic").item(0);
        // 20 px at 0.021 cm a pixel.
        assertEquals(0.42, Double.parseDouble(graphic.getAttribute("height").replace("cm", "")), 0.001);
    }

    @Test
    public void foElementsWriteWhatIsSet() {
        FOBlock block = new FOBlock();
        // With no argument addmMarginLift adds one level, so adding 2 more gives 3 and removing 1
        // gives 2.
        block.addmMarginLift();
        assertEquals(3, block.addmMarginLift(2));
        assertEquals(2, block.removeMarginLift(1));
        // After setPunkted is called twice, both the clone and a copy made with getCopyFrom prefix
        // x with indentation, a circle bullet and a tab. The test calls that prefix the second
        // level.
        block.setPunkted(true);
        block.setPunkted(true);
        FOBlock copy = new FOBlock();
        copy.getCopyFrom(block);
        String secondLevel = "\u00A0\u00A0\u00A0\u00A0\u25CB\tx";
        assertEquals(secondLevel, block.clone().numberMod("x"));
        assertEquals(secondLevel, copy.numberMod("x"));

        FOInline inline = new FOInline();
        inline.setTextAlign(TextUtilits.TEXT_ALIGN.CENTER);
        // clone keeps the text alignment. With the alignment cleared, the last row of asFoInline
        // is just the element name.
        assertEquals(TextUtilits.TEXT_ALIGN.CENTER, inline.clone().getTextAlign());
        inline.setTextAlign(null);
        String[][] inlineRows = inline.asFoInline();
        assertArrayEquals(new String[]{"fo:inline"}, inlineRows[inlineRows.length - 1]);

        FOTableBody body = new FOTableBody();
        body.setBodyHeightCm(3);
        // asFoTableBody returns rows of strings. Row 1 holds the height pair built from
        // setBodyHeightCm, and the last row names the element.
        String[][] bodyRows = body.asFoTableBody();
        assertArrayEquals(new String[]{"height", "3cm"}, bodyRows[1]);
        assertArrayEquals(new String[]{"fo:table-body"}, bodyRows[bodyRows.length - 1]);

        ColumnWidth widths = new ColumnWidth(2, 10, 2);
        // The test expects 10 cm for column 0 with these constructor arguments.
        assertEquals(10, widths.getColumnWidthCM(0), 0.001);
    }
}
