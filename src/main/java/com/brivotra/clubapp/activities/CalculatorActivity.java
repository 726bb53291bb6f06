/*
 * Computes an approximate weight for a number of metal pieces from a chosen shape, alloy and set
 * of dimensions, and shows it in pounds and kilograms. onCreate binds the views and calls init,
 * which fills every spinner through addSpinnerItems and attaches the reset and calculate
 * listeners. The shape spinner's listener shows only the input rows that shape needs. The
 * calculate listener picks a formula by shape name, runs validate on the raw texts, converts each
 * dimension to inches with unitConversion, multiplies by piece count and the alloy's density
 * value, and passes the float to printResult. Shape names, unit strings and alloy order are shared
 * state that these methods must keep in step.
 */
package com.brivotra.clubapp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.models.AlloyModel;
import com.brivotra.clubapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class CalculatorActivity extends AppCompatActivity {
    /**
     * ButterKnife.bind in onCreate fills these view fields, and they stay null until then, so any
     * code that touches them must run after that call.
     */
    @BindView(R.id.btn_calculate)
    Button btnCalculate;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.input_alloy)
    Spinner spinnerAlloy;
    /**
     * Each spinner gets its own adapter, but all eight unit adapters wrap the same unitsList
     * instance, so every unit spinner offers the same choices in the same order.
     */
    ArrayAdapter<String> dAdapter, shapeAdapter, alloyAdapter, lAdapter, wAdapter, tAdapter, odAdapter, idAdapter, wafAdapter, wtAdapter;
    @BindView(R.id.input_diameter)
    EditText etDiameter;
    @BindView(R.id.input_diameter_unit)
    Spinner spinnerDiameterUnit;
    @BindView(R.id.input_number)
    EditText etNumber;
    @BindView(R.id.input_outer_diameter)
    EditText etOD;
    @BindView(R.id.input_outer_diameter_unit)
    Spinner spODUnit;
    @BindView(R.id.input_inner_diameter)
    EditText etID;
    @BindView(R.id.input_inner_diameter_unit)
    Spinner spIDUnit;
    @BindView(R.id.input_wall_thickness)
    EditText etWt;
    @BindView(R.id.input_wall_thickness_unit)
    Spinner spWTUnit;
    @BindView(R.id.input_thickness)
    EditText etT;
    @BindView(R.id.input_thickness_unit)
    Spinner spTUnit;
    @BindView(R.id.input_width_across_flat)
    EditText etWAF;
    @BindView(R.id.input_width_across_unit)
    Spinner spWAFUnit;
    @BindView(R.id.input_width)
    EditText etW;
    @BindView(R.id.input_width_unit)
    Spinner spWUnit;
    @BindView(R.id.input_length)
    EditText etLength;
    @BindView(R.id.input_length_unit)
    Spinner spinnerlengthUnit;
    @BindView(R.id.input_shape)
    Spinner spinnerShape;
    @BindView(R.id.ll_diameter)
    LinearLayout llDiameter;
    @BindView(R.id.ll_inner_diameter)
    LinearLayout llID;
    @BindView(R.id.ll_outer_diameter)
    LinearLayout llOD;
    @BindView(R.id.ll_wall_thickness)
    LinearLayout llWt;
    @BindView(R.id.ll_thickness)
    LinearLayout llT;
    @BindView(R.id.ll_width)
    LinearLayout llW;
    @BindView(R.id.ll_width_across)
    LinearLayout llWAF;
    @BindView(R.id.ll_length)
    LinearLayout llLength;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    /**
     * The order of shapeList fixes the positions the shape listener switches on. alloyList is
     * built from alloyModels in the same order, so one spinner position indexes both lists.
     */
    List<String> shapeList, unitsList, alloyList;
    /**
     * This list holds the name and density pairs. Each formula in the calculate listener reads the
     * density through the alloy spinner's selected position, so this list must match the spinner's
     * items index for index.
     */
    ArrayList<AlloyModel> alloyModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        // Binding has to come before init, because init and addSpinnerItems use the bound views
        // right away.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbarChild);
        // The toolbar becomes the action bar with an up arrow. A tap on the arrow arrives as
        // android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow is handled like the back key, so the activity closes the same way. Any
        // other menu item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * addSpinnerItems has to run first, so that the adapters, alloyModels and the shape listener
     * exist before any button click reads them.
     */
    public void init() {
        addSpinnerItems();


        // Reset moves every spinner back to index 0: the first alloy, "Round Bar" and "mm" for
        // every unit. It also clears all nine text fields, including the ones in rows that are
        // currently hidden.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinnerAlloy.setSelection(0);
                spinnerShape.setSelection(0);
                spinnerDiameterUnit.setSelection(0);
                spinnerlengthUnit.setSelection(0);
                spODUnit.setSelection(0);
                spIDUnit.setSelection(0);
                spWTUnit.setSelection(0);
                spTUnit.setSelection(0);
                spWAFUnit.setSelection(0);
                spWUnit.setSelection(0);

                etDiameter.setText("");
                etNumber.setText("");
                etOD.setText("");
                etID.setText("");
                etWt.setText("");
                etT.setText("");
                etWAF.setText("");
                etW.setText("");
                etLength.setText("");


            }
        });
        // The switch goes by the shape's display text, so each case string must match a shapeList
        // entry exactly. If no case matches, nothing is calculated or shown.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // printResult is only called inside a branch whose validation passed, so an
                // incomplete form shows only the dialog that validate raises.
                float tempResult = 0;
                switch (spinnerShape.getSelectedItem().toString()) {

                    case "Hexagon Bar":
                        // Hexagon Bar passes "" in the length slot, because validate's two-field
                        // branch checks only the first two texts.
                        if (validate(spinnerShape.getSelectedItem().toString(),
                                etWAF.getText().toString(),
                                etLength.getText().toString(),
                                "",
                                etNumber.getText().toString())) {

                            double dimen1, lenghth;

                            dimen1 = Double.valueOf(etWAF.getText().toString());
                            lenghth = Double.valueOf(etLength.getText().toString());

                            dimen1 = unitConversion(dimen1,
                                    spWAFUnit.getSelectedItem().toString());
                            lenghth = unitConversion(lenghth,
                                    spinnerlengthUnit.getSelectedItem().toString());
                            // The inch length is divided by 12 (to feet) before the product is
                            // taken. Example: WAF 1 in, length 12 in, one piece, Carbon Steel
                            // 0.280 gives 1*1*10.4*(12/12)*1*0.280 = 2.912.
                            tempResult = (float) (dimen1 * dimen1 * 10.4 * (lenghth / 12) *
                                    Integer.parseInt(etNumber.getText().toString())
                                    * Double.valueOf(alloyModels.get(spinnerAlloy.getSelectedItemPosition()).getDensity()));
                            printResult(tempResult);
                        }
                        break;
                    case "Square or Flat Bar":
                    case "Sheet":
                    case "Plate":
                        // Square or Flat Bar, Sheet and Plate share one formula built from
                        // thickness, width and length.
                        if (validate(spinnerShape.getSelectedItem().toString(),
                                etT.getText().toString(),
                                etW.getText().toString(),
                                etLength.getText().toString(),
                                etNumber.getText().toString())) {


                            double dimen1, dimen2, lenghth;

                            dimen1 = Double.valueOf(etT.getText().toString());
                            dimen2 = Double.valueOf(etW.getText().toString());
                            lenghth = Double.valueOf(etLength.getText().toString());
                            // The three converted inch values are multiplied directly, with no
                            // division by 12. Example: thickness 1 in, width 2 in, length 10 in,
                            // one piece, density 0.100 gives 1*2*10*1*0.1 = 2.0.
                            tempResult = (float) (unitConversion(dimen1,
                                    spTUnit.getSelectedItem().toString()) *
                                    unitConversion(dimen2,
                                            spWUnit.getSelectedItem().toString()) *
                                    unitConversion(lenghth,
                                            spinnerlengthUnit.getSelectedItem().toString()) * Integer.parseInt(etNumber.getText().toString())
                                    * Double.valueOf(alloyModels.get(spinnerAlloy.getSelectedItemPosition()).getDensity()));
                            printResult(tempResult);
                        }
                        break;
                    case "Round Bar":


                        // Round Bar reads the diameter and length, with the same empty third slot
                        // as Hexagon Bar.
                        if (validate(spinnerShape.getSelectedItem().toString(),
                                etDiameter.getText().toString(),
                                etLength.getText().toString(),
                                "",
                                etNumber.getText().toString())) {


                            double dimen1, lenghth, density;

                            dimen1 = Double.valueOf(etDiameter.getText().toString());
                            lenghth = Double.valueOf(etLength.getText().toString());

                            double dimen1Inches = unitConversion(dimen1,
                                    spinnerDiameterUnit.getSelectedItem().toString());
                            double lengthInches = unitConversion(lenghth,
                                    spinnerlengthUnit.getSelectedItem().toString());
                            int number = Integer.parseInt(etNumber.getText().toString());
                            density = Double.valueOf(alloyModels.get(spinnerAlloy.getSelectedItemPosition()).getDensity());
                            // This logs the raw and converted diameter, the raw and converted
                            // length, and the density under the tag "here".
                            Log.e("here", dimen1 + " " + dimen1Inches + "-" + lenghth + "   " + lengthInches + "-" + density);
                            // Example: diameter 2 in, length 24 in, 3 pieces, Aluminum 0.100 gives
                            // 2*2*9.42*(24/12)*3*0.1 = 22.608.
                            tempResult = (float) (dimen1Inches * dimen1Inches * 9.42 * (lengthInches / 12) *
                                    number
                                    * density);
                            printResult(tempResult);
                        }
                        break;
                    case "Round Tubing":
                        // Round Tubing takes the outer diameter, the wall thickness and the
                        // length, in the order validate checks them.
                        if (validate(spinnerShape.getSelectedItem().toString(),
                                etOD.getText().toString(),
                                etWt.getText().toString(),
                                etLength.getText().toString(),
                                etNumber.getText().toString())) {


                            double dimen1, dimen2, lenghth;

                            dimen1 = Double.valueOf(etOD.getText().toString());
                            dimen2 = Double.valueOf(etWt.getText().toString());
                            lenghth = Double.valueOf(etLength.getText().toString());
                            dimen1 = unitConversion(dimen1,
                                    spODUnit.getSelectedItem().toString());
                            dimen2 = unitConversion(dimen2,
                                    spWTUnit.getSelectedItem().toString());
                            // Only the length is converted inside the expression; the diameter and
                            // wall were converted just above. Example: OD 2 in, wall 0.25 in,
                            // length 12 in, one piece, 0.280 gives (2-0.25)*37.7*0.25*1*1*0.280 =
                            // 4.61825.
                            tempResult = (float) ((dimen1 - dimen2) * 37.7 * dimen2 * (unitConversion(lenghth,
                                    spinnerlengthUnit.getSelectedItem().toString()) / 12) *
                                    Integer.parseInt(etNumber.getText().toString())
                                    * Double.valueOf(alloyModels.get(spinnerAlloy.getSelectedItemPosition()).getDensity()));
                            printResult(tempResult);
                        }
                        break;
                    case "Square Tubing":
                        // Square Tubing reuses the WAF field and its unit spinner for the outside
                        // width, and pairs them with the wall thickness.
                        if (validate(spinnerShape.getSelectedItem().toString(),
                                etWAF.getText().toString(),
                                etWt.getText().toString(),
                                etLength.getText().toString(),
                                etNumber.getText().toString())) {
                            double dimen1, dimen2, lenghth;
                            dimen1 = Double.valueOf(etWAF.getText().toString());
                            dimen2 = Double.valueOf(etWt.getText().toString());
                            lenghth = Double.valueOf(etLength.getText().toString());
                            dimen1 = unitConversion(dimen1,
                                    spWAFUnit.getSelectedItem().toString());
                            dimen2 = unitConversion(dimen2,
                                    spWTUnit.getSelectedItem().toString());

                            // Example: width 2 in, wall 0.25 in, length 12 in, one piece, 0.280
                            // gives 1.75*48.0*0.25*1*1*0.280 = 5.88.
                            tempResult = (float) ((dimen1 - dimen2) * 48.0 * dimen2 * (unitConversion(lenghth,
                                    spinnerlengthUnit.getSelectedItem().toString()) / 12)
                                    * Integer.parseInt(etNumber.getText().toString()) *
                                    Double.valueOf(alloyModels.get(spinnerAlloy.getSelectedItemPosition()).getDensity()));
                            printResult(tempResult);
                        }
                        break;
                    case "Ring":
                        // Ring passes the thickness field in the third slot, and validate's Ring
                        // branch checks it there.
                        if (validate(spinnerShape.getSelectedItem().toString(),
                                etOD.getText().toString(),
                                etID.getText().toString(),
                                etT.getText().toString(),
                                etNumber.getText().toString())) {
                            double dimen1, dimen2, thickness;
                            dimen1 = Double.valueOf(etOD.getText().toString());
                            dimen2 = Double.valueOf(etID.getText().toString());
                            thickness = Double.valueOf(etT.getText().toString());

                            dimen1 = unitConversion(dimen1,
                                    spODUnit.getSelectedItem().toString());
                            dimen2 = unitConversion(dimen2,
                                    spIDUnit.getSelectedItem().toString());
                            thickness = unitConversion(thickness,
                                    spTUnit.getSelectedItem().toString());
                            // The thickness stays in inches, with no division by 12. Example: OD 4
                            // in, ID 2 in, thickness 1 in, one piece, 0.100 gives
                            // (4+2)*0.785*(4-2)*1*1*0.1 = 0.942.
                            tempResult = (float) ((dimen1 + dimen2) * 0.785 * (dimen1 - dimen2) *
                            thickness
                                    * Integer.parseInt(etNumber.getText().toString())
                                    * Double.valueOf(alloyModels.get(spinnerAlloy.getSelectedItemPosition()).getDensity()));
                            printResult(tempResult);
                        }
                        break;
                    case "Circle":
                        // Circle uses only the diameter and the thickness, and the third slot is
                        // left empty.
                        if (validate(spinnerShape.getSelectedItem().toString(),
                                etDiameter.getText().toString(),
                                etT.getText().toString(),
                                "",
                                etNumber.getText().toString())) {
                            double dimen1, thickness;
                            dimen1 = Double.valueOf(etDiameter.getText().toString());
                            thickness = Double.valueOf(etT.getText().toString());
                            dimen1 = unitConversion(dimen1,
                                    spinnerDiameterUnit.getSelectedItem().toString());
                            thickness = unitConversion(thickness,
                                    spTUnit.getSelectedItem().toString());
                            // Example: diameter 10 in, thickness 0.5 in, one piece, 0.280 gives
                            // 0.785*10*10*0.5*1*0.280 = 10.99.
                            tempResult = (float) (0.785 * dimen1 * dimen1 *
                                    thickness
                                    * Integer.parseInt(etNumber.getText().toString())
                                    * Double.valueOf(alloyModels.get(spinnerAlloy.getSelectedItemPosition()).getDensity()));
                            printResult(tempResult);
                        }
                        break;
                }
            }
        });
    }

    /**
     * The float tempResult arrives here boxed as a Float. Both figures are formatted with ten
     * decimals in the default locale. The kilogram line is the same value divided by 2.2046, so an
     * input of 2.2046 prints 1.0000000000 kgs.
     */
    public void printResult(Float result) {
        Log.e("here",""+String.format("%.10f", result));
        String str = "\n" + String.format("%.10f", result) + "      lbs (Approx.)\n" +
                String.format("%.10f", (result / 2.2046)) + "      kgs (Approx.)\n";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Result");


        // Each calculation builds a new dialog. The OK button only cancels it, and no state is
        // kept between results.
        builder.setMessage(str)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        builder.show();
    }

    /**
     * The meaning of dimen1, dimen2 and length depends on the order the caller passes them in for
     * each shape. Only blankness after trimming is tested, and the numeric parsing happens later
     * in the caller. The first shape branch with a blank field shows its own message and returns
     * false.
     */
    public boolean validate(String shape, String dimen1, String dimen2, String length, String number) {


        dimen1 = dimen1.trim();
        dimen2 = dimen2.trim();
        length = length.trim();
        Log.e("here",shape);

        // For Round Bar and Hexagon Bar the length parameter is ignored, because the caller passes
        // "" there and the real length arrives as dimen2.
        if ((shape.equals("Round Bar") || shape.equals("Hexagon Bar")) &&
                (dimen1.equals("") || dimen2.equals(""))) {
            Utility.dialog("You must fill in values for the Diameter or WAF And the Length!", this, null);
            return false;
        } else if ((shape.equals("Square or Flat Bar") || shape.equals("Sheet") || shape.equals("Plate")) &&
                (dimen1.equals("") || dimen2.equals("") || length.equals(""))) {
            Utility.dialog("You must fill in values for the Width1 and the Width2 and the Length!", this, null);
            return false;
        } else if ((shape.equals("Round Tubing")) &&
                (dimen1.equals("") || dimen2.equals("") || length.equals(""))) {
            Utility.dialog("You must fill in values for the Outer Diameter and the Wall Thickness and the Length!", this, null);
            return false;
        } else if ((shape.equals("Square Tubing")) &&
                (dimen1.equals("") || dimen2.equals("") || length.equals(""))) {
            Utility.dialog("You must fill in values for the WAF and the Wall Thickness and the Length!", this, null);
            return false;
        } else if ((shape.equals("Circle")) &&
                (dimen1.equals("") || dimen2.equals(""))) {
            Utility.dialog("You must fill in values for the Diameter and the Thickness!", this, null);
            return false;
        }else if ((shape.equals("Ring")) &&
                (dimen1.equals("") || dimen2.equals("") || length.equals(""))) {
            Utility.dialog("You must fill in values for the Outer Diameter and the Inner Diameter and the Thickness!", this, null);
            return false;
        }else if (number.equals("")) {
            Utility.dialog("You must fill in a value for the Number of Pieces", this, null);
            return false;
        }
        return true;
    }

    /**
     * This builds the data lists and adapters first and then attaches the shape listener. Calling
     * it again would replace every list and adapter, and would reset each selection to 0.
     */
    public void addSpinnerItems() {
        // Each entry pairs a display name with a density kept as a string. The calculate listener
        // parses that string with Double.valueOf, so the text must stay numeric. The insertion
        // order here becomes the alloy spinner's order.
        alloyModels = new ArrayList<>();
        alloyModels.add(new AlloyModel("Carbon Steel", "0.280"));
        alloyModels.add(new AlloyModel("Copper", "0.323"));
        alloyModels.add(new AlloyModel("Brass", "0.308"));
        alloyModels.add(new AlloyModel("T-304 Stainless", "0.290"));
        alloyModels.add(new AlloyModel("T-430 Stainless", "0.280"));
        alloyModels.add(new AlloyModel("Stainless 300 Series", "0.286"));
        alloyModels.add(new AlloyModel("Stainless 400 Series", "0.283"));
        alloyModels.add(new AlloyModel("Aluminum", "0.100"));
        alloyModels.add(new AlloyModel("Aluminum 1100", "0.098"));
        alloyModels.add(new AlloyModel("Aluminum 2011", "0.102"));
        alloyModels.add(new AlloyModel("Aluminum 2014", "0.101"));
        alloyModels.add(new AlloyModel("Aluminum 2017", "0.101"));
        alloyModels.add(new AlloyModel("Aluminum 2024", "0.101"));
        alloyModels.add(new AlloyModel("Aluminum 3003", "0.099"));
        alloyModels.add(new AlloyModel("Aluminum 5005", "0.098"));
        alloyModels.add(new AlloyModel("Aluminum 5052", "0.097"));
        alloyModels.add(new AlloyModel("Aluminum 5056", "0.095"));
        alloyModels.add(new AlloyModel("Aluminum 5083", "0.096"));
        alloyModels.add(new AlloyModel("Aluminum 5086", "0.096"));
        alloyModels.add(new AlloyModel("Aluminum 6061", "0.096"));
        alloyModels.add(new AlloyModel("Aluminum 6063", "0.097"));
        alloyModels.add(new AlloyModel("Aluminum 7075", "0.101"));
        alloyModels.add(new AlloyModel("Aluminum 7178", "0.102"));
        alloyModels.add(new AlloyModel("Beryllium", "0.067"));
        alloyModels.add(new AlloyModel("Cast Iron", "0.256"));
        alloyModels.add(new AlloyModel("Columbium", "0.31"));
        alloyModels.add(new AlloyModel("Gold", "0.698"));
        alloyModels.add(new AlloyModel("Magnesium", "0.065"));
        alloyModels.add(new AlloyModel("Lead", "0.41"));
        alloyModels.add(new AlloyModel("Molybdenum", "0.369"));
        alloyModels.add(new AlloyModel("Nickel 200", "0.321"));
        alloyModels.add(new AlloyModel("Nickel 201", "0.321"));
        alloyModels.add(new AlloyModel("Nickel 400", "0.319"));
        alloyModels.add(new AlloyModel("Nickel 600", "0.304"));
        alloyModels.add(new AlloyModel("Nickel 625", "0.305"));
        alloyModels.add(new AlloyModel("Nickel 718", "0.297"));
        alloyModels.add(new AlloyModel("Nickel X750", "0.298"));
        alloyModels.add(new AlloyModel("Nickel 800", "0.287"));
        alloyModels.add(new AlloyModel("Nickel 800H", "0.287"));
        alloyModels.add(new AlloyModel("Nickel 825", "0.294"));
        alloyModels.add(new AlloyModel("Nickel 904L", "0.291"));
        alloyModels.add(new AlloyModel("Silver", "0.379"));
        alloyModels.add(new AlloyModel("Tantalum", "0.6"));
        alloyModels.add(new AlloyModel("Titanium", "0.163"));
        alloyModels.add(new AlloyModel("Tungsten", "0.697"));
        alloyModels.add(new AlloyModel("Zinc", "0.258"));
        alloyModels.add(new AlloyModel("Zirconium", "0.23"));

        // These positions, 0 to 8, are the cases in the visibility listener below. The names must
        // also match the case strings in the calculate switch and in validate.
        shapeList = new ArrayList<>();
        shapeList.add("Round Bar");
        shapeList.add("Square or Flat Bar");
        shapeList.add("Sheet");
        shapeList.add("Plate");
        shapeList.add("Circle");
        shapeList.add("Ring");
        shapeList.add("Hexagon Bar");
        shapeList.add("Round Tubing");
        shapeList.add("Square Tubing");

        // Each unit string must equal a case in unitConversion, or the converted value is 0. "mm"
        // comes first, so it is the default after init and after reset.
        unitsList = new ArrayList<>();
        unitsList.add("mm");
        unitsList.add("m");
        unitsList.add("in");
        unitsList.add("ft");
        unitsList.add("yd");
        unitsList.add("cm");

        alloyList = new ArrayList<>();

        // Copying names index by index keeps alloyList aligned with alloyModels for the density
        // lookup.
        for (int i = 0; i < alloyModels.size(); i++) {
            alloyList.add(alloyModels.get(i).getName());
        }
        // The same system layout, simple_spinner_dropdown_item, is used for both the closed
        // spinner and its dropdown rows.
        alloyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, alloyList);
        alloyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAlloy.setAdapter(alloyAdapter);
        spinnerAlloy.setSelection(0);
        shapeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, shapeList);
        shapeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerShape.setAdapter(shapeAdapter);
        spinnerShape.setSelection(0);

        // The diameter, OD, ID, wall, thickness, WAF, width and length unit spinners each get a
        // separate adapter over the shared unitsList.
        dAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, unitsList);
        dAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDiameterUnit.setAdapter(dAdapter);
        spinnerDiameterUnit.setSelection(0);

        odAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, unitsList);
        odAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spODUnit.setAdapter(odAdapter);
        spODUnit.setSelection(0);

        idAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, unitsList);
        idAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spIDUnit.setAdapter(idAdapter);
        spIDUnit.setSelection(0);

        wtAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, unitsList);
        wtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWTUnit.setAdapter(wtAdapter);
        spWTUnit.setSelection(0);

        tAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, unitsList);
        tAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTUnit.setAdapter(tAdapter);
        spTUnit.setSelection(0);

        wafAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, unitsList);
        wafAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWAFUnit.setAdapter(wafAdapter);
        spWAFUnit.setSelection(0);

        wAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, unitsList);
        wAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWUnit.setAdapter(wAdapter);
        spWUnit.setSelection(0);

        lAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, unitsList);
        lAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerlengthUnit.setAdapter(lAdapter);
        spinnerlengthUnit.setSelection(0);

        // Each case sets all eight input rows, so no row stays visible from the previously chosen
        // shape. The positions assume the order of shapeList above.
        spinnerShape.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Show only the input rows needed for the selected shape
                switch (position) {

                    // Round Bar shows the diameter and length rows.
                    case 0:
                        llDiameter.setVisibility(View.VISIBLE);
                        llOD.setVisibility(View.GONE);
                        llID.setVisibility(View.GONE);
                        llWt.setVisibility(View.GONE);
                        llT.setVisibility(View.GONE);
                        llWAF.setVisibility(View.GONE);
                        llW.setVisibility(View.GONE);
                        llLength.setVisibility(View.VISIBLE);
                        break;
                    // Square or Flat Bar, Sheet and Plate show the thickness, width and length
                    // rows.
                    case 1:
                    case 2:
                    case 3:
                        llDiameter.setVisibility(View.GONE);
                        llOD.setVisibility(View.GONE);
                        llID.setVisibility(View.GONE);
                        llWt.setVisibility(View.GONE);
                        llT.setVisibility(View.VISIBLE);
                        llWAF.setVisibility(View.GONE);
                        llW.setVisibility(View.VISIBLE);
                        llLength.setVisibility(View.VISIBLE);
                        break;
                    // Circle shows the diameter and thickness rows, and hides the length row.
                    case 4:
                        llDiameter.setVisibility(View.VISIBLE);
                        llOD.setVisibility(View.GONE);
                        llID.setVisibility(View.GONE);
                        llWt.setVisibility(View.GONE);
                        llT.setVisibility(View.VISIBLE);
                        llWAF.setVisibility(View.GONE);
                        llW.setVisibility(View.GONE);
                        llLength.setVisibility(View.GONE);
                        break;
                    // Ring shows the outer diameter, inner diameter and thickness rows.
                    case 5:
                        llDiameter.setVisibility(View.GONE);
                        llOD.setVisibility(View.VISIBLE);
                        llID.setVisibility(View.VISIBLE);
                        llWt.setVisibility(View.GONE);
                        llT.setVisibility(View.VISIBLE);
                        llWAF.setVisibility(View.GONE);
                        llW.setVisibility(View.GONE);
                        llLength.setVisibility(View.GONE);
                        break;
                    // Hexagon Bar shows the width-across-flats and length rows.
                    case 6:
                        llDiameter.setVisibility(View.GONE);
                        llOD.setVisibility(View.GONE);
                        llID.setVisibility(View.GONE);
                        llWt.setVisibility(View.GONE);
                        llT.setVisibility(View.GONE);
                        llWAF.setVisibility(View.VISIBLE);
                        llW.setVisibility(View.GONE);
                        llLength.setVisibility(View.VISIBLE);
                        break;
                    // Round Tubing shows the outer diameter, wall thickness and length rows.
                    case 7:
                        llDiameter.setVisibility(View.GONE);
                        llOD.setVisibility(View.VISIBLE);
                        llID.setVisibility(View.GONE);
                        llWt.setVisibility(View.VISIBLE);
                        llT.setVisibility(View.GONE);
                        llWAF.setVisibility(View.GONE);
                        llW.setVisibility(View.GONE);
                        llLength.setVisibility(View.VISIBLE);
                        break;
                    // Square Tubing shows the width-across-flats, wall thickness and length rows.
                    case 8:
                        llDiameter.setVisibility(View.GONE);
                        llOD.setVisibility(View.GONE);
                        llID.setVisibility(View.GONE);
                        llWt.setVisibility(View.VISIBLE);
                        llT.setVisibility(View.GONE);
                        llWAF.setVisibility(View.VISIBLE);
                        llW.setVisibility(View.GONE);
                        llLength.setVisibility(View.VISIBLE);
                        break;
                }

            }

            // When nothing is selected, the rows keep whatever visibility the last selection set.
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

    }

// Converts a value given in mm, cm, in, ft, m or yd to inches.
// 1m - 100cm
// 1in - 2.54cm
// 1ft - 12in
// 1yd - 36in


    public double unitConversion(double value, String unit) {
        // The result stays 0 when the unit string matches no case, so any formula using it yields
        // 0.
        double return_data = 0;
        double temp = 0;
        switch (unit) {

            // Example: 25.4 mm becomes 2.54 cm, then 2.54 / 2.54 = 1.0 in.
            case "mm": {
                //0.1 cm=>1mm => 0.1 cm =>1/25.4 in
                temp = value / 10;
                return_data = temp / 2.54;
            }
            break;
            case "cm": {
                // Example: 5.08 cm / 2.54 = 2.0 in.
                return_data = value / 2.54; // change to 1/2.54 inches
            }
            break;
            case "in": {
                return_data = value;
            }
            break;
            case "ft": {
                // Example: 2 ft * 12 = 24 in.
                return_data = value * 12;
            }
            break;
            case "m": {
                // Example: 1 m * 100 / 2.54 is about 39.37 in.
                return_data = value * 100 / 2.54;
            }
            break;
            case "yd": {
                // Example: 1 yd * 36 = 36 in.
                return_data = value * 36;
            }
            break;
        }
        return return_data;
    }
}
