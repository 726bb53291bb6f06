/*
 * Drives CalculatorActivity as a user would. It picks alloy and shape from their spinners, sets
 * every unit spinner to inches and types field values, each optionally followed by a unit. It then
 * enters a piece count, presses Calculate and parses pounds and kilograms out of the result
 * dialog. The tests check each shape's formula, each unit's conversion to inches, two alloy
 * densities, the validation messages and the reset.
 */
package com.brivotra.clubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivotra.clubapp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 34: the metal-weight calculator. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CalculatorTest {
    /**
     * UNITS and the fields table in unitOf are parallel: entry i here is the unit spinner for
     * field i there. Reordering either one sends weigh's unit to the wrong spinner.
     */
    static final int[] UNITS = {R.id.input_diameter_unit, R.id.input_outer_diameter_unit, R.id.input_inner_diameter_unit,
            R.id.input_wall_thickness_unit, R.id.input_thickness_unit, R.id.input_width_across_unit,
            R.id.input_width_unit, R.id.input_length_unit};
    CalculatorActivity a;

    @Before
    public void open() {
        a = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
    }

    /**
     * Matches by item text; an item that is not found leaves the selection unchanged without
     * failing. Idling the looper lets the selection listener run, such as a shape change showing
     * or hiding rows, before the next step.
     */
    void select(int spinner, String item) {
        Spinner s = a.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++)
            if (s.getItemAtPosition(i).equals(item)) s.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the fields (id, text, ...), each shown for the shape, in the unit given (or inches). */
    double[] weigh(String alloy, String shape, String pieces, Object... fields) {
        select(R.id.input_alloy, alloy);
        select(R.id.input_shape, shape);
        for (int unit : UNITS) select(unit, "in");
        for (int i = 0; i < fields.length; i += 2) {
            EditText field = a.findViewById((Integer) fields[i]);
            // The field's grandparent is its row. The assert, labelled with the shape, fails if a
            // field is filled that this shape keeps hidden.
            assertEquals(shape, View.VISIBLE, ((View) field.getParent().getParent()).getVisibility());
            // A value like "25.4 mm" splits into number and unit. The unit spinner is found
            // through unitOf, so every field passed must be one of the eight in its table.
            String[] value = ((String) fields[i + 1]).split(" ");
            field.setText(value[0]);
            if (value.length > 1) select(UNITS[unitOf(field.getId())], value[1]);
        }
        a.etNumber.setText(pieces);
        a.btnCalculate.performClick();
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // Takes the number before "lbs" and the number before "kgs" on a later line. If the dialog
        // text does not match, group throws and the test errors.
        Matcher m = Pattern.compile("([\\d.]+) +lbs.*\\n([\\d.]+) +kgs").matcher(shadowOf(result).getMessage());
        m.find();
        result.dismiss();
        return new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))};
    }

    /**
     * Returns the field's index in the table shared with UNITS, and throws for any other id.
     */
    static int unitOf(int field) {
        int[] fields = {R.id.input_diameter, R.id.input_outer_diameter, R.id.input_inner_diameter,
                R.id.input_wall_thickness, R.id.input_thickness, R.id.input_width_across_flat, R.id.input_width, R.id.input_length};
        for (int i = 0; i < fields.length; i++) if (fields[i] == field) return i;
        throw new IllegalArgumentException();
    }

    double lb(String alloy, String shape, String pieces, Object... fields) {
        return weigh(alloy, shape, pieces, fields)[0];
    }

    @Test
    public void eachShapeWeighsInPoundsAndKilograms() {
        // 22.608 equals 3.14 × 1² × 24 × 3 × 0.1: radius 1 from diameter 2, length 24, 3 pieces.
        // The kilogram figure is the pound figure divided by 2.2046.
        double[] bar = weigh("Aluminum", "Round Bar", "3", R.id.input_diameter, "2", R.id.input_length, "24");
        assertEquals(22.608, bar[0], 1e-4);
        assertEquals(22.608 / 2.2046, bar[1], 1e-4);
        String steel = "Carbon Steel";
        // The carbon-steel results all come to 0.28 lb per cubic inch. For example, the flat bar
        // is 1 × 2 × 10 × 2 pieces = 40 in³, giving 11.2, and the circle is 3.14 × 5² × 0.5 × 2 =
        // 78.5 in³, giving 21.98.
        assertEquals(11.2, lb(steel, "Square or Flat Bar", "2", R.id.input_thickness, "1", R.id.input_width, "2", R.id.input_length, "10"), 1e-4);
        assertEquals(21.98, lb(steel, "Circle", "2", R.id.input_diameter, "10", R.id.input_thickness, "0.5"), 1e-4);
        assertEquals(5.2752, lb(steel, "Ring", "2", R.id.input_outer_diameter, "4", R.id.input_inner_diameter, "2", R.id.input_thickness, "1"), 1e-4);
        assertEquals(5.824, lb(steel, "Hexagon Bar", "2", R.id.input_width_across_flat, "1", R.id.input_length, "12"), 1e-4);
        assertEquals(9.2365, lb(steel, "Round Tubing", "2", R.id.input_outer_diameter, "2", R.id.input_wall_thickness, "0.25", R.id.input_length, "12"), 1e-4);
        assertEquals(11.76, lb(steel, "Square Tubing", "2", R.id.input_width_across_flat, "2", R.id.input_wall_thickness, "0.25", R.id.input_length, "12"), 1e-4);
        // The last shape weighed was Square Tubing, and its form keeps the diameter row hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_diameter).getVisibility());
    }

    @Test
    public void everyUnitIsTurnedIntoInches() {
        // 25.4 mm, 2.54 cm and 1 ft become 1, 1 and 12 inches, so 12 in³ × 0.28 = 3.36. In the
        // plate, 0.0254 m, 1 yd and 1 in give 36 in³, so 10.08.
        assertEquals(3.36, lb("Carbon Steel", "Sheet", "1", R.id.input_thickness, "25.4 mm", R.id.input_width, "2.54 cm", R.id.input_length, "1 ft"), 1e-4);
        assertEquals(10.08, lb("Carbon Steel", "Plate", "1", R.id.input_thickness, "0.0254 m", R.id.input_width, "1 yd", R.id.input_length, "1 in"), 1e-4);
    }

    @Test
    public void molybdenumHasItsOwnDensity() {
        // 9.42 = 3.14 × 0.5² × 12, the volume of one bar, times each alloy's own density.
        assertEquals(9.42 * 0.369, lb("Molybdenum", "Round Bar", "1", R.id.input_diameter, "1", R.id.input_length, "12"), 1e-4);
        assertEquals(9.42 * 0.065, lb("Magnesium", "Round Bar", "1", R.id.input_diameter, "1", R.id.input_length, "12"), 1e-4);
    }

    /**
     * Reads the message view of the latest dialog of any kind, for the validation prompts.
     */
    static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void missingValuesAreAskedForAndResetClearsTheForm() {
        // Validation stops at the first missing value: diameter alone asks for the length, and
        // with the length filled it asks for the piece count.
        a.etDiameter.setText("2");
        a.btnCalculate.performClick();
        assertEquals("You must fill in values for the Diameter or WAF And the Length!", message());
        a.etLength.setText("12");
        a.btnCalculate.performClick();
        assertEquals("You must fill in a value for the Number of Pieces", message());
        // The shape is changed before Reset so the test can show that Reset restores Round Bar and
        // its diameter row.
        select(R.id.input_shape, "Ring");
        a.btnReset.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Round Bar", a.spinnerShape.getSelectedItem());
        assertEquals("", a.etDiameter.getText().toString() + a.etLength.getText());
        assertEquals(View.VISIBLE, a.llDiameter.getVisibility());
    }
}
