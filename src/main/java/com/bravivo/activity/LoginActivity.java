package com.bravivo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import c.a.b.b.i.e_2;
import c.a.b.b.i.f_2;
import c.a.b.b.i.i_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.c0;
import com.google.firebase.auth.w;
import com.google.firebase.database.d_2;
import com.bravivo.R;
import com.bravivo.model.CustomerDetailModel;
import com.bravivo.utils.CommonUtils;
import com.squareup.picasso.t;
import com.squareup.picasso.x;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * This class is responsible for provide functionality for user login & once user loggined, then save his
 * details in a firebase database.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    //app context
    private Context context;

    //Sign in google
    private com.google.android.gms.auth.api.signin.b_2 googleSignInClient;

    //request Code for sign in
    private int signInRequestCode = 100;

    //firebase auth object
    private FirebaseAuth firebaseAuth;

    //Firebase Realtime Database
    private d_2 databaseReference;

    //progress bar for show progress
    private ProgressBar progressBar;

    //RelativeLayout find by id
    private RelativeLayout signInLayout, mainLayout;

    //SignInButton find by id
    private SignInButton googleSignInButton;

    //AppCompatButton find by id
    private AppCompatButton signOutButton;

    //CircleImageView find by id
    private CircleImageView profileImage;

    //Name display
    private TextView nameText, emailText;

    /**
     *
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Google sign-in client, Firebase auth and database reference are all built here,
        // before initView, so the listeners wired there never find them unset.
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_login);
        context = this;
        getResources();
        // Configure Google Sign In
        GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.s);
        builder.d(getString(R.string.default_web_client_id));
        builder.b();
        googleSignInClient = com.google.android.gms.auth.api.signin.a_2.a(this, builder.a());
        //Initialize firebase authentication instance.
        firebaseAuth = FirebaseAuth.getInstance();
        //Initialize firebase database instance
        databaseReference = com.google.firebase.database.g_2.c().f();
        //Initialize view
        initView();
    }

    /**
     * This method will be used to start google sign in once user click on google button.
     */
    private void startGoogleSignIn() {
        //show progress if we are try to login
        progressBar.setVisibility(View.VISIBLE);
        // The result comes back through onActivityResult under signInRequestCode, so that field
        // and the check there must keep the same value.
        Intent signInIntent = googleSignInClient.p();
        startActivityForResult(signInIntent, signInRequestCode);
    }

    /**
     * This method will be used to get user information when we are try to sign in from google
     * @param account - Gmail account object
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        try {
            com.google.firebase.auth.g_2 credential = c0.a(account.p0(), null);
            firebaseAuth.o(credential).b(this, new c.a.b.b.i.d_2<com.google.firebase.auth.h_2>() {
                @Override
                public void a(i_2<com.google.firebase.auth.h_2> task) {
                    if (task.t()) {
                        // Sign in success, update UI with the signed-in user's information
                        CommonUtils.logDebug("==========>", "signInWithCredential:success");
                        w user = firebaseAuth.g();
                        if (user != null) {
                            // A new customer record is written only when getUserObject() returns
                            // null. Otherwise the existing user keeps its record, and only the
                            // device id and the online flag are updated.
                            if (getUserObject() == null) {
                                CustomerDetailModel customerDetailModel = new CustomerDetailModel();
                                customerDetailModel.setName(user.H());
                                customerDetailModel.setEmail(user.J());
                                customerDetailModel.setUniqueId(user.t0());
                                customerDetailModel.setProfilePic(String.valueOf(user.e0()));
                                // getInstantId() is stored on both branches, so the saved device
                                // id always follows the device of the latest sign-in.
                                customerDetailModel.setDeviceId(getInstantId());
                                // The creation time is set only on the first save, because the
                                // returning-user branch never touches it.
                                customerDetailModel.setCreatedOn(CommonUtils.getCurrentDateTime());
                                customerDetailModel.setIsUserOnline(true);
                                // For a new user the success listener in saveCustomerDetails hides
                                // the progress bar. updateUI(user) below does not change it.
                                saveCustomerDetails(customerDetailModel);
                            } else {
                                updateUserDeviceId(getInstantId());
                                updateUserActiveStatus(true);
                            }
                        }
                        // This runs even when the user is null after a successful task, and then
                        // the screen falls back to the signed-out state.
                        updateUI(user);
                    } else {
                        // If sign in fails, display a message to the user.
                        CommonUtils.logDebug("=====signInWithCredential:failure", "" + task.o().toString());
                        CommonUtils.showToast(LoginActivity.this, "Sign in Failed");
                        // This is the same client call used by sign-out and by the Google failure
                        // path, so every failure leaves the client as an explicit sign-out would.
                        googleSignInClient.r();
                        updateUI(null);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from building the credential or registering the listener are only printed
            // here.
            e.printStackTrace();
        }
    }

    /**
     * This method will be show dialog for sign out
     */
    private void showSignOutDialog() {
        new c.a.b.c.r.b_2(context)
                .n("Alert!(चेतावनी!)")
                .f("Are you sure want to sign out? \nक्या आप वाकई साइन आउट करना चाहते हैं?")
                .w("Sign Out(प्रस्थान करें)", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //sign out from google
                        signInLayout.setVisibility(View.VISIBLE);
                        signOutButton.setVisibility(View.INVISIBLE);
                        FirebaseAuth.getInstance().q();
                        googleSignInClient.r();
                        updateUI(null);
                        dialog.dismiss();
                    }
                }).A("Cancel(रद्द करना)", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).o();
    }

    /**
     * This method will be used to update UI according to user logined or not
     * @param user - object.
     */
    private void updateUI(w user) {
        if (user != null) {
            nameText.setText(user.H());
            emailText.setText(user.J());
            // The image is loaded from the string form of the value that is also saved as
            // profilePic, and the avatar drawable is passed first.
            x requestCreator = t.h().j(Uri.parse(String.valueOf(user.e0())));
            requestCreator.h(getResources().getDrawable(R.drawable.avatar_profile));
            requestCreator.e(profileImage);
            signOutButton.setVisibility(View.VISIBLE);
            signInLayout.setVisibility(View.GONE);
        } else {
            nameText.setText(getResources().getString(R.string.dot));
            emailText.setText(getResources().getString(R.string.dot));
            x requestCreator = t.h().j(Uri.parse(""));
            requestCreator.h(getResources().getDrawable(R.drawable.avatar_profile));
            requestCreator.e(profileImage);
            progressBar.setVisibility(View.INVISIBLE);
            signInLayout.setVisibility(View.VISIBLE);
            googleSignInButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method will be used to save user details in firebase database.
     * @param customerDetailModel - user detail model object.
     */
    private void saveCustomerDetails(CustomerDetailModel customerDetailModel) {
        // The node name "register_customers" is passed first, then the model's unique id, then the
        // model itself. The listeners below drive the UI from the result.
        i_2<Void> voidTask = databaseReference.g("register_customers")
                .g(customerDetailModel.getUniqueId()).l(customerDetailModel);

        voidTask.i(new f_2<Void>() {
            @Override
            public void b(Void aVoid) {
                CommonUtils.showToast(LoginActivity.this, "Sign in Success");
                signOutButton.setVisibility(View.VISIBLE);
                signInLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.INVISIBLE);
                googleSignInButton.setVisibility(View.VISIBLE);
            }
        });
        // The callback that receives the Exception restores the sign-in button and hides the
        // progress bar, so the user can try again.
        voidTask.f(new e_2() {
            @Override
            public void e(Exception e) {
                progressBar.setVisibility(View.INVISIBLE);
                signInLayout.setVisibility(View.VISIBLE);
                googleSignInButton.setVisibility(View.VISIBLE);
                CommonUtils.showToast(LoginActivity.this, "Sign in Failed");
            }
        });
    }

    /**
     * This method will be used to initialize different views of this screen.
     */
    private void initView() {
        signInLayout = (RelativeLayout) findViewById(R.id.rl_signin_main);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        googleSignInButton = (SignInButton) findViewById(R.id.google_signin_btn);
        signOutButton = (AppCompatButton) findViewById(R.id.btn_sign_out);
        progressBar = (ProgressBar) findViewById(R.id.progressbr);
        profileImage = (CircleImageView) findViewById(R.id.iv_profile_image);
        nameText = (TextView) findViewById(R.id.tv_name);
        emailText = (TextView) findViewById(R.id.tv_email_id);
        googleSignInButton.setOnClickListener(this);
        signOutButton.setOnClickListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for signInRequestCode are handled here. All others go only to super.
        if (requestCode == signInRequestCode) {
            progressBar.setVisibility(View.VISIBLE);
            // The Google button stays hidden while the account is exchanged, so a second sign-in
            // cannot start. updateUI or the save listeners show it again.
            googleSignInButton.setVisibility(View.INVISIBLE);
            i_2<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.a_2.c(data);
            try {
                // This throws the same exception type it is given. The catch below handles it by
                // resetting the client and the UI.
                GoogleSignInAccount account = task.q(com.google.android.gms.common.api.b_2.class);
                firebaseAuthWithGoogle(account);
            } catch (com.google.android.gms.common.api.b_2 e) {
                // Google Sign In failed, update UI appropriately
                googleSignInClient.r();
                CommonUtils.logDebug("Google sign in failed", e.getMessage());
                updateUI(null);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.google_signin_btn:
                startGoogleSignIn();
                break;
            case R.id.btn_sign_out:
                showSignOutDialog();
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        ((Activity) context).finishAfterTransition();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        super.onStart();
        // Show the currently signed-in Firebase user, if any.
        w account = firebaseAuth.g();
        // This runs on every start, so the screen reflects whoever is signed in now, including
        // after returning from the Google sign-in screen.
        updateUI(account);
    }
}
