package com.studio.eKYC.FinoAEPS;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.LibraryUtility.GetResponce;
import com.studio.eKYC.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import org.json.JSONException;
import org.json.JSONObject;

 public class FinoCashWithdrawal extends AppCompatActivity {

     private Dialog dialog;
     Context ctx = this;
     SharedPreferences settings;
     private SharedPreferences permissionStatus;
     String isiris = "2";

     private void submitFinoRegData(String devicedata,String service) {

         dialog.show();
         // key and data are parallel lists: the name at index i labels the value at index i, so
         // both must keep the same order and length, ten entries each.
         final ArrayList<String> key = new ArrayList<String>();
         final ArrayList<String> data = new ArrayList<String>();
         String android_id = Settings.Secure.getString(ctx.getContentResolver(),
                 Settings.Secure.ANDROID_ID);
         data.add(getString(R.string.fino_domain_library));  //0
         data.add("2FA_reg_2023");  //1

         data.add(getIntent().getStringExtra("token"));
         data.add(getIntent().getStringExtra("lat"));
         data.add(getIntent().getStringExtra("lon"));
         data.add(service);
         data.add(devicedata);
         data.add(android_id);
         data.add(getImei());
         // isiris is always "2" here; nothing in this class changes it.
         data.add(isiris);

         key.add("url");//0
         key.add("action");//1
         key.add("Token");
         key.add("lat");
         key.add("lon");
         key.add("service");
         key.add("pidData");
         key.add("deviceid");
         key.add("imei");
         key.add("isiris");


         System.out.print("key=" + key);


         Thread thread = new Thread() {
             @Override
             public void run(){
                 GetResponce srv = new GetResponce(ctx, key, data);
                 try {
                     // get() blocks until the request finishes, which is why this runs on a worker
                     // thread rather than the UI thread.
                     String result=srv.execute().get().toString();

                     showToast(result);
                     JSONObject jsonObject = new JSONObject(result);
                     // This matches any code containing the digit 1, such as "1", "10" or "21",
                     // not only an exact "1".
                     if (jsonObject.getString("ResponseCode").contains("1")) {
                         dialog.dismiss();
                         // The incoming intent is reused as the result, so token, lat and lon go
                         // back to the caller along with "value".
                         Intent returnIntent = getIntent();
                         returnIntent.putExtra("value",jsonObject.optString("ResponseStatus"));
                         // Success and failure both return RESULT_OK; the caller can tell them
                         // apart only by the "value" text.
                         setResult(Activity.RESULT_OK,returnIntent);
                         finish();

                     } else {
                         dialog.dismiss();
                         Intent returnIntent = getIntent();
                         returnIntent.putExtra("value",jsonObject.optString("ResponseStatus"));
                         setResult(Activity.RESULT_OK,returnIntent);
                         finish();
                     }


                 } catch (InterruptedException e) {
                     dialog.dismiss();
                     showToast("Toast InterruptedException");
                 } catch (ExecutionException e) {
                     dialog.dismiss();
                     showToast("Toast ExecutionException");
                 } catch (JSONException e) {
                     // A reply that is not valid JSON, or that lacks ResponseCode, closes the
                     // screen with a fixed message as "value".
                     e.printStackTrace();
                     Intent returnIntent = getIntent();
                     returnIntent.putExtra("value","Something Went Wrong!!!");
                     setResult(Activity.RESULT_OK,returnIntent);
                     finish();
                 }
             }

         };
         thread.start();

     }
     //region permission
     private void checkPermissions() {
         List<String> listPermissionsNeeded = getUngrantedPermissions();


         if (!listPermissionsNeeded.isEmpty()) {

             // Request code 100 must match the check in onRequestPermissionsResult.
             ActivityCompat.requestPermissions(FinoCashWithdrawal.this,
                     listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);

             //Update the permission status in session
             SharedPreferences.Editor editor = permissionStatus.edit();
             // Records that this permission has been asked for at least once.
             editor.putBoolean(permissionsRequired[0], true);
             editor.commit();
         }
     }

     String[] permissionsRequired = new String[]{
             Manifest.permission.READ_PHONE_STATE

     };

     private List<String> getUngrantedPermissions() {

         List<String> listPermissionsNeeded = new ArrayList<>();

         for (String permission : permissionsRequired) {

             if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                 listPermissionsNeeded.add(permission);
             }

         }

         return listPermissionsNeeded;
     }

     @Override
     public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);

         if (requestCode == 100) {
             boolean allowed = true;

             // An empty grantResults, which is delivered when the request is cancelled, leaves
             // allowed true and returns early. This keeps the grantResults[0] read below from
             // going out of bounds.
             for (int res : grantResults) {
                 //most likley just a result code 0 or -1
                 allowed = allowed && (res == PackageManager.PERMISSION_GRANTED);
             }

             if (allowed) {
                 //user granted all permissions, nothing more to do
                 return;
             }

             // Index 0 corresponds to permissionsRequired[0], the only permission requested.
             if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                 //Show Information about why you need the permission
                 AlertDialog.Builder builder = new AlertDialog.Builder(this);
                 builder.setTitle(getString(R.string.need_permissions));
                 builder.setMessage(getString(R.string.device_permission));
                 builder.setPositiveButton(getString(R.string.grant), new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                         dialog.cancel();
                         // This re-requests with the same code 100, so the result comes back to
                         // this method again.
                         ActivityCompat.requestPermissions(FinoCashWithdrawal.this, permissionsRequired, 100);
                     }
                 });
                 builder.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                         dialog.cancel();
                     }
                 });
                 builder.show();
                 return;
             }
             // This is reached only when the first permission was granted but a later one was
             // denied.
             Toast.makeText(getBaseContext(), getString(R.string.unable_toget_permission),Toast.LENGTH_LONG).show();
         }
     }
     //endregion

     public String getImei() {
         String imei = "";

         try {
             TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
             // Without READ_PHONE_STATE this returns an empty string, so the imei field is sent
             // empty.
             if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                 return "";
             }

             imei = telephonyManager.getDeviceId();
         }
         catch (Exception ex) {

             imei = Settings.Secure.getString(ctx.getContentResolver(),
                     Settings.Secure.ANDROID_ID);

         }


         return imei;
     }



  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      // Handle item selection
      if (item.getItemId() == R.id.withhist) {

          showBottomDialogforVoiceSetting();
          // The item still falls through to the superclass after opening the sheet.
          return super.onOptionsItemSelected(item);
      }
      return super.onOptionsItemSelected(item);

  }



  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.menu_home_aepslib, menu);
      return true;
  }


  private void showBottomDialogforVoiceSetting() {

      runOnUiThread(new Runnable() {
          @Override
          public void run() {
              final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(
                      FinoCashWithdrawal.this, R.style.BottomDialog_Lib);
              final View sheetView =
                      getLayoutInflater().inflate(R.layout.row_voicenotificationsettingforlib, null);
              mBottomSheetDialog.setContentView(sheetView);

              final RadioGroup rgrouplang = (RadioGroup) mBottomSheetDialog.findViewById(R.id.rgrouplang);

              final RadioButton hindilang = (RadioButton) mBottomSheetDialog.findViewById(R.id.hindilang);
              final RadioButton englishlang = (RadioButton) mBottomSheetDialog.findViewById(R.id.englishlang);
              final RadioButton banglalang = (RadioButton)mBottomSheetDialog.findViewById(R.id.banglalang);
              final RadioButton tamillang = (RadioButton)mBottomSheetDialog.findViewById(R.id.tamillang);
              final RadioButton telugulang = (RadioButton)mBottomSheetDialog.findViewById(R.id.telugulang);

              final RadioButton offvoicealert = (RadioButton)mBottomSheetDialog.findViewById(R.id.offvoicealert);

              // Codes 1 to 6 select a radio button; a missing or unknown code checks Hindi by
              // default.
              if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("1") == 0)
                  hindilang.setChecked(true);
              else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("2") == 0)
                  englishlang.setChecked(true);
              else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("3") == 0)
                  banglalang.setChecked(true);
              else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("4") == 0)
                  tamillang.setChecked(true);
              else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("5") == 0)
                  telugulang.setChecked(true);
              else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("6") == 0)
                  offvoicealert.setChecked(true);
              else hindilang.setChecked(true);
              // The listener is attached only after the initial check, so preselecting a button
              // does not save a preference.
              rgrouplang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                  @Override
                  public void onCheckedChanged(RadioGroup group, int checkedId) {
                      // Each choice closes the sheet and stores its code, from 1 for Hindi to 6
                      // for voice off, matching the mapping above.
                      if (checkedId == R.id.hindilang) {
                          mBottomSheetDialog.dismiss();
                          submitLangPreference("Hindi","1");
                      } else if (checkedId == R.id.englishlang) {
                          mBottomSheetDialog.dismiss();
                          submitLangPreference("English","2");

                      } else if (checkedId == R.id.banglalang) {
                          mBottomSheetDialog.dismiss();
                          submitLangPreference("Bangla","3");

                      } else if (checkedId == R.id.tamillang) {
                          mBottomSheetDialog.dismiss();
                          submitLangPreference("Tamil","4");

                      } else if (checkedId == R.id.telugulang) {
                          mBottomSheetDialog.dismiss();
                          submitLangPreference("Telugu","5");

                      } else if (checkedId == R.id.offvoicealert) {
                          mBottomSheetDialog.dismiss();
                          submitLangPreference("OffVoice","6");

                      }
                  }
              });
              mBottomSheetDialog.setCancelable(true);
              mBottomSheetDialog.show();

          }
      });

  }



  private void submitLangPreference(String preference,String langcode) {
      runOnUiThread(new Runnable() {
          @Override
          public void run() {
              // This writes to "ekycLoginDevice" under langcodeaepslibe, the key the sheet reads
              // to preselect a language.
              SharedPreferences settings1 = ctx.getSharedPreferences("ekycLoginDevice", Context.MODE_PRIVATE);
              SharedPreferences.Editor editor = settings1.edit();
              editor.putString("langcodeaepslibe", langcode);
              editor.putString("voicelang",preference);
              // commit() writes synchronously, so the value is stored before this runnable
              // returns.
              editor.commit();

          }
      });

  }

}
