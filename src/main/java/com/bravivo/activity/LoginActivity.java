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

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.bravivo.R;
import com.bravivo.model.CustomerDetailModel;
import com.bravivo.utils.CommonUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * This class is responsible for provide functionality for user login & once user loggined, then save his
 * details in a firebase database.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    //app context
    private Context context;

    //Sign in google
    private com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient;

    //request Code for sign in
    private int signInRequestCode = 100;

    //firebase auth object
    private FirebaseAuth firebaseAuth;

    //Firebase Realtime Database
    private DatabaseReference databaseReference;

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
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken(getString(R.string.default_web_client_id));
        builder.requestEmail();
        googleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this, builder.build());
        //Initialize firebase authentication instance.
        firebaseAuth = FirebaseAuth.getInstance();
        //Initialize firebase database instance
        databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference();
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
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, signInRequestCode);
    }

    /**
     * This method will be used to get user information when we are try to sign in from google
     * @param account - Gmail account object
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        try {
            com.google.firebase.auth.AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.AuthResult>() {
                @Override
                public void onComplete(Task<com.google.firebase.auth.AuthResult> task) {
                    if (task.isSuccessful()) {
                        // Sign in success, update UI with the signed-in user's information
                        CommonUtils.logDebug("==========>", "signInWithCredential:success");
                        FirebaseUser user = currentUser = firebaseAuth.getCurrentUser();
                        if (user != null) {
                            // A new customer record is written only when getUserObject() returns
                            // null. Otherwise the existing user keeps its record, and only the
                            // device id and the online flag are updated.
                            if (getUserObject() == null) {
                                CustomerDetailModel customerDetailModel = new CustomerDetailModel();
                                customerDetailModel.setName(user.getDisplayName());
                                customerDetailModel.setEmail(user.getEmail());
                                customerDetailModel.setUniqueId(user.getUid());
                                customerDetailModel.setProfilePic(java.util.Objects.toString(user.getPhotoUrl(), ""));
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
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }
                        // This runs even when the user is null after a successful task, and then
                        // the screen falls back to the signed-out state.
                        updateUI(user);
                    } else {
                        // If sign in fails, display a message to the user.
                        CommonUtils.logDebug("=====signInWithCredential:failure", task.getException().toString());
                        CommonUtils.showToast(LoginActivity.this, "Sign in Failed");
                        // This is the same client call used by sign-out and by the Google failure
                        // path, so every failure leaves the client as an explicit sign-out would.
                        googleSignInClient.signOut();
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
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(context)
                .setTitle("Alert!(चेतावनी!)")
                .setMessage("Are you sure want to sign out? \nक्या आप वाकई साइन आउट करना चाहते हैं?")
                .setPositiveButton("Sign Out(प्रस्थान करें)", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //sign out from google
                        signInLayout.setVisibility(View.VISIBLE);
                        signOutButton.setVisibility(View.INVISIBLE);
                        FirebaseAuth.getInstance().signOut();
                        googleSignInClient.signOut();
                        updateUI(null);
                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancel(रद्द करना)", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * This method will be used to update UI according to user logined or not
     * @param user - object.
     */
    private void updateUI(FirebaseUser user) {
        if (user != null) {
            nameText.setText(user.getDisplayName());
            emailText.setText(user.getEmail());
            // The image is loaded from the string form of the photo URL, which is also saved as
            // profilePic when there is one, and the avatar drawable is passed first.
            RequestCreator requestCreator = Picasso.get().load(Uri.parse(String.valueOf(user.getPhotoUrl())));
            requestCreator.placeholder(getResources().getDrawable(R.drawable.avatar_profile));
            requestCreator.into(profileImage);
            signOutButton.setVisibility(View.VISIBLE);
            signInLayout.setVisibility(View.GONE);
        } else {
            nameText.setText(getResources().getString(R.string.dot));
            emailText.setText(getResources().getString(R.string.dot));
            RequestCreator requestCreator = Picasso.get().load(Uri.parse(""));
            requestCreator.placeholder(getResources().getDrawable(R.drawable.avatar_profile));
            requestCreator.into(profileImage);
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
        Task<Void> voidTask = databaseReference.child("register_customers")
                .child(customerDetailModel.getUniqueId()).setValue(customerDetailModel);

        voidTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                CommonUtils.showToast(LoginActivity.this, "Sign in Success");
                signOutButton.setVisibility(View.VISIBLE);
                signInLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.INVISIBLE);
                googleSignInButton.setVisibility(View.VISIBLE);
            }
        });
        // The callback that receives the Exception restores the sign-in button and hides the
        // progress bar, so the user can try again.
        voidTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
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
            Task<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // This throws the same exception type it is given. The catch below handles it by
                // resetting the client and the UI.
                GoogleSignInAccount account = task.getResult(com.google.android.gms.common.api.ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (com.google.android.gms.common.api.ApiException e) {
                // Google Sign In failed, update UI appropriately
                googleSignInClient.signOut();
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
        FirebaseUser user = firebaseAuth.getCurrentUser();
        // This runs on every start, so the screen reflects whoever is signed in now, including
        // after returning from the Google sign-in screen.
        updateUI(user);
    }
}
