/*
 * Unit tests for the common module's value helpers: NumericBuilder's rounding, truncation and
 * separators, CalcUtil's formula evaluation, lookups by name on several enums and constant
 * classes, and EntityTranslation's filling of missing locales from the default text. Each test
 * builds its inputs inline, and no state is shared between tests.
 */
package kz.lanvaro.synergy.forms.common.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import kz.lanvaro.synergy.forms.common.object.DateFormatParts;
import kz.lanvaro.synergy.forms.common.object.FWSynergyEntityType;
import kz.lanvaro.synergy.forms.common.object.NumericInputSettings.DecimalSeparator;
import kz.lanvaro.synergy.forms.common.object.NumericInputSettings.DropOrRound;
import kz.lanvaro.synergy.forms.common.object.constants.FormExportConstants;
import kz.lanvaro.synergy.forms.common.object.translation.EntityText;
import kz.lanvaro.synergy.forms.common.object.translation.EntityTranslation;
import kz.lanvaro.synergy.forms.common.shared.utils.numeric.CalcUtil;
import kz.lanvaro.synergy.forms.common.shared.utils.numeric.NumericBuilder;
import kz.lanvaro.synergy.forms.common.shared.utils.numeric.cert.KeyInf;

/**
 * Number display, formulas, lookups and translations.
 */
public class ValuesTest {

    @Test
    public void numbersAreRoundedOrDroppedAndSeparated() {
        // The builder is set up through chained setters. buildNumericValue still answers with a
        // dot even though COMMA is configured, and it reads the comma in 1,005 as the decimal
        // point. The half is rounded up, so 1,005 gives 1.01.
        NumericBuilder round = new NumericBuilder().setDropOrRound(DropOrRound.ROUND).setRestrictionPlacesAct(true)
                .setRestrictionPlacesValue(2).setDecimalSeparator(DecimalSeparator.COMMA)
                .setThousandsSeparatorAct(true).setThousandsSeparatorValue(" ");
        // 1234567.886 rounds to .89, the integer digits are grouped in threes with a space, and
        // the point becomes a comma.
        assertEquals("1 234 567,89", round.buildStringValue("1234567.886"));
        // A whole number is padded to two places, and the minus sign stays in front of the grouped
        // digits.
        assertEquals("-1 234,00", round.buildStringValue("-1234"));
        assertEquals("1.01", round.buildNumericValue("1,005"));

        // DROP truncates instead of rounding: 1.239 keeps 1.23, not 1.24, while 5 is still padded
        // to 5.00 and empty input stays empty rather than becoming zero.
        NumericBuilder drop = new NumericBuilder().setDropOrRound(DropOrRound.DROP).setRestrictionPlacesAct(true)
                .setRestrictionPlacesValue(2).setDecimalSeparator(DecimalSeparator.DOT);
        assertEquals("1.23", drop.buildStringValue("1.239"));
        assertEquals("5.00", drop.buildStringValue("5"));
        assertEquals("", drop.buildStringValue(""));
        // With EMPTY as the separator the point is simply removed, so 1.5 prints as 15. No places
        // restriction is set on this builder.
        assertEquals("15", new NumericBuilder().setDecimalSeparator(DecimalSeparator.EMPTY).buildStringValue("1.5"));
    }

    @Test
    public void formulasAreCalculated() {
        // calc takes text that starts with '=' and returns its result as a string, parsed back to
        // double here. 2+3*4 gives 14, so multiplication binds before addition.
        assertEquals(14, Double.parseDouble(CalcUtil.calc("=2+3*4")), 0);
        // A minus right after an operator or at the start is read as a sign, and 10/4 gives 2.5,
        // so division is not integer division.
        assertEquals(-6, Double.parseDouble(CalcUtil.calc("=2*-3")), 0);
        assertEquals(2.5, Double.parseDouble(CalcUtil.calc("=10/4")), 0);
        assertEquals(-1, Double.parseDouble(CalcUtil.calc("=-3+2")), 0);
        // Without the leading '=', or with empty input, calc returns null instead of throwing.
        assertNull(CalcUtil.calc("2+3"));
        assertNull(CalcUtil.calc(""));
    }

    @Test
    public void lookups() {
        // find matches constant names exactly, so 'Users' does not find users.
        assertEquals(FWSynergyEntityType.positions, FWSynergyEntityType.find("positions"));
        assertNull(FWSynergyEntityType.find("Users"));
        // The two-argument find returns the given fallback when the name is null.
        assertEquals(FWSynergyEntityType.users, FWSynergyEntityType.find(null, FWSynergyEntityType.users));
        // parseEntityMultiKey splits on ';' and drops blank pieces. parseEntityMultiValue also
        // splits on the comma and drops the space before c. Null input gives an empty list.
        assertEquals(Arrays.asList("a", "b"), FWSynergyEntityType.parseEntityMultiKey("a; ;b"));
        assertEquals(Arrays.asList("a", "b", "c"), FWSynergyEntityType.parseEntityMultiValue("a;;b, c"));
        assertTrue(FWSynergyEntityType.parseEntityMultiKey(null).isEmpty());

        // find maps a stored name back to its constant. getTextValue joins the constant's text
        // with a suffix, so '-2' yields ptuuid-2. An unknown name gives null.
        assertEquals(FormExportConstants.PRINT_TEMPLATE, FormExportConstants.find("ptuuid-1"));
        assertEquals(FormExportConstants.MAIN_DEFINITION, FormExportConstants.find("form-def"));
        assertEquals("ptuuid-2", FormExportConstants.PRINT_TEMPLATE.getTextValue("-2"));
        assertNull(FormExportConstants.find("other"));

        // getOrNull accepts only exact constant names; YYYY and null both give null.
        assertEquals(DateFormatParts.MM, DateFormatParts.getOrNull("MM"));
        assertNull(DateFormatParts.getOrNull("YYYY"));
        assertNull(DateFormatParts.getOrNull(null));

        // getSubject is case-sensitive, and isSystem is true for CERT but false for KEY_O.
        assertEquals(KeyInf.KEY_CN, KeyInf.getSubject("CN"));
        assertEquals(KeyInf.FORMAT, KeyInf.getSubject("FORMAT"));
        assertNull(KeyInf.getSubject("cn"));
        assertTrue(KeyInf.CERT.isSystem());
        assertFalse(KeyInf.KEY_O.isSystem());
    }

    @Test
    public void translationsFillMissingLocalesFromTheDefault() {
        // One default text not edited by the user and one user-edited ru text. The locale list
        // names ru and kk, so kk has no text of its own.
        List<EntityText> texts = new ArrayList<>();
        texts.add(new EntityText(EntityTranslation.DEFAULT_LOCALE, "Name", false));
        texts.add(new EntityText("ru", "Имя", true));
        List<String> locales = new ArrayList<>(Arrays.asList("ru", "kk"));
        // The constructor adds a text for each listed locale that lacks one, copied from the
        // default. Two given texts plus kk make 3.
        EntityTranslation translation = new EntityTranslation(7, 1, texts, locales);

        assertEquals(3, translation.getTranslations().size());
        assertEquals("Имя", translation.getLocaleText("ru"));
        assertEquals("Name", translation.getLocaleText("kk"));
        // en is neither given nor listed and still falls back to the default text.
        assertEquals("Name", translation.getLocaleText("en"));
        assertFalse(translation.getEntity("kk").isEditByUser());
        assertTrue(translation.getDefaultEntity().isEditByUser());
        // getAllTranslationString joins every text in list order with a space after each: default,
        // then ru, then the filled-in kk.
        assertEquals("Name Имя Name ", translation.getAllTranslationString());
        assertFalse(translation.isNewTranslation());

        // copy returns an equal translation with separate text objects. Editing the copy's ru text
        // leaves the source unchanged, and reset brings the copy back to the original ru text.
        EntityTranslation copy = translation.copy();
        assertEquals(translation, copy);
        copy.getEntity("ru").setText("Другое");
        assertEquals("Имя", translation.getLocaleText("ru"));
        copy.reset();
        assertEquals("Имя", copy.getLocaleText("ru"));

        // Built from a single string and a number, the translation is local and new. It is not
        // equal to what createFromSingle builds from the same arguments, and a null text makes it
        // empty.
        EntityTranslation local = new EntityTranslation("Title", 2);
        assertTrue(local.isLocalTranslation());
        assertTrue(local.isNewTranslation());
        assertFalse(local.equals(EntityTranslation.createFromSingle("Title", 2)));
        assertTrue(new EntityTranslation(null, 2).isEmpty());
    }
}
