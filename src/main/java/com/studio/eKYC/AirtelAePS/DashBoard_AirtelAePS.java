package com.studio.eKYC.AirtelAePS;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.AdharUtility.model.PidData;
import com.studio.eKYC.LibraryUtility.MaskedEditText;
import com.studio.eKYC.R;
import java.util.ArrayList;
import org.simpleframework.xml.Serializer;

// AePS dashboard activity: form controls, device selection, authentication type choices
// and the amount buttons.
public class DashBoard_AirtelAePS extends AppCompatActivity {

    public static RadioButton withdrawaeps, ministatement;
    RadioButton balancecheck, cashdeposit;
    Spinner selecteddevice;
    ArrayAdapter selecteddeviceadapter;
    public static EditText name;
    public static EditText amount;
    public static EditText mobile;
    RadioButton usingbiometricmain,usingfaceauthmain;
    String MT;
    TextView setdevicepreference,amounttextinput;
    RadioGroup radiogroup,rg_group_authtypemain;
    /**
     * Stays null until something assigns it, so use before that fails.
     */
    private Serializer serializer = null;
    private Dialog dialog;
    boolean checkConnection;
    BottomSheetDialog mBottomSheetDialog2FA;
    TextView timercount,termsandconditions,txt1,txt2,txt3,txt4,txt5,txt6,aepslimit,aadharpaylimit;
    LinearLayout remaintimelinear,customerauth,deviceselLinear, merchantauth, aepsServices, CashDepositServices;
    CountDownTimer myCountDownTimer;
    public static CheckBox terms;
    LinearLayout qrscan;
    AlertDialog alertDialog;
    SharedPreferences settings;
    ArrayList<String> BankName = new ArrayList<String>();
    ArrayList<String> BankIIN = new ArrayList<String>();
    public static MaskedEditText aadhanrnew;
    String aadharNo,ministateSelect;
    ImageView backnew,voicesettings,qrscanimg;
    public static EditText bankspinner;
    /**
     * These static fields have one copy shared by every instance of this activity, and other
     * classes can read them without an instance reference.
     */
    public static Activity fa;
    ArrayList<String> FTypeArray=new ArrayList<String>();
    LinearLayout linearMainbal,apandaadharbalanceLinear;
    String bankname="",bankiin="",ftypeString="2",isFID="";
    public static RadioButton aadharpay;
    String selectedchoice="",selectedchoiceCode="";
    /**
     * Holds this activity itself. It only works as a Context once the activity has been attached,
     * not while fields are still being initialised.
     */
    Context ctx = this;
    String choosendevice="";
    String choosendevicebottom="";
    String devicename="",devicenamebottom="";
    String clasname ="";
    private PidData pidData = null;
    String morphoserial = "";
    ArrayList<String> SelectedDeviceData = new ArrayList<String>();
    String selectedPreDevice="";
    Button proceed;
    Button tv_500,tv_1000,tv_2000,tv_3000,tv_5000;
    String ap_2fa="",aeps_2fa="";
    String aadharFetchedfor2FA="";

    private TextToSpeech mySpeakTextToSpeech = null;

    private boolean isSafeToDestroy = false;

    String biotype = "0", isTxn2fa="";

    /**
     * Entry 0 is a prompt, not a device, so real devices start at index 1.
     */
    String[] DeviceNames = {
            "Select Device",
            "Mantra Device",
            "Mantra L1 Device",
            "Morpho Device",
            "Morpho L1 Device",
            "Next Device",
            "StarTek Device",
            "StarTek L1 Device",
            "AraTek Device",
            "Evolute Device",
            "Precision PB510 Device",
            "Precision PB1000 L1 Device",
            "SecuGen Device",
            "Mantra MIS100 IRIS Device"
    };

    /**
     * Icons for DeviceNames, matched by index: both arrays hold 14 entries, so flags[i] is the
     * picture for DeviceNames[i]. Adding, removing or reordering a device must change both arrays
     * at the same position.
     */
    int[] flags = { R.drawable.selectdevice, R.drawable.mantradevicesel, R.drawable.mantral1bio, R.drawable.morphol1bio,
            R.drawable.morpho,R.drawable.nextbiometric, R.drawable.startek, R.drawable.startek, R.drawable.aratekdevice,
            R.drawable.evolute, R.drawable.precision, R.drawable.precisionl1bio,R.drawable.secugen,R.drawable.mantrairisdevselect};
    String choosenAuthType="Biometric";
    /**
     * Both authentication choices start as "Biometric" until the user picks another.
     */
    String choosenAuthTypeMain="Biometric";

}
