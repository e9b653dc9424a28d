/*
 * Shows a live list of community questions stored under the Firebase path
 * community/community_question, and lets a signed-in user post questions and like them. On each
 * resume, initFirebase points databaseReference at the database root and reads currentUser.
 * refreshQuestions then checks connectivity and calls fetchQuestions, which repoints
 * databaseReference at the question path and attaches a value listener that refills the shared
 * listItems list. QuestionAdapter holds that same list instance, so notifyDataSetChanged is enough
 * to show new data. Writes go through addQuestion and saveQuestion, or through likeQuestion, and
 * signed-out users are sent to LoginActivity instead.
 */
package com.bravivo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.bravivo.R;
import com.bravivo.model.CommunityQuestionLikeModel;
import com.bravivo.model.CommunityQuestionModel;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ImageUtils;
import com.bravivo.widget.ConnectivityReceiver;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Objects;

public class CommunityActivity extends BaseActivity {
    private Context context;
    private TextView titleText;
    private FloatingActionButton addQuestionButton;
    private RecyclerView recyclerView;
    private RelativeLayout noNetworkLayout;
    private ImageButton refreshButton, backButton;
    private ProgressBar progressBar;
    private QuestionAdapter adapter;
    /**
     * This is the same instance handed to QuestionAdapter. fetchQuestions clears and refills it in
     * place rather than replacing it, which keeps the adapter's reference pointing at current
     * data.
     */
    private ArrayList<Object> listItems = new ArrayList<>();
    private ArrayList<CommunityQuestionModel> questions = new ArrayList<>();
    /**
     * Points at the root after initFirebase and at community/community_question after
     * fetchQuestions. saveQuestion checks which of the two it is before building the write path.
     */
    private DatabaseReference databaseReference;

    /**
     * When online, shows the spinner, hides the offline layout and runs fetchQuestions on a new
     * thread. When offline, hides the spinner and shows the retry layout, whose button calls this
     * method again.
     */
    private void refreshQuestions() {
        if (ConnectivityReceiver.isOnline(CommunityActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchQuestions();
                }
            }).start();
        } else {
            progressBar.setVisibility(View.GONE);
            showRetryButton();
        }
    }

    /**
     * Builds a question model stamped with the signed-in user's id, name, photo, creation date and
     * current time in milliseconds, then hands it to saveQuestion. With no current user nothing is
     * written. Exceptions are printed, not rethrown.
     */
    private void addQuestion(String question) {
        try {
            CommunityQuestionModel model = new CommunityQuestionModel();
            // push().getKey() only generates a unique child key on the client. Nothing is stored
            // until saveQuestion writes the model under this key, which also becomes the question
            // id.
            String key = databaseReference.child("community/community_question").push().getKey();

            if (currentUser != null) {
                model.setQnsCreatedById(currentUser.getUid());
                model.setQnsCreatedOn(CommonUtils.getCurrentDate());
                model.setQuestionTimeStamp(System.currentTimeMillis());
                model.setQuestionId(key);
                model.setQuestion(question);
                model.setQnsCreatedName(currentUser.getDisplayName());
                // A missing photo URL becomes null through Objects.toString and then goes through
                // CommonUtils.emptyIfNull before it is stored.
                model.setQnsCreatedProfilePic(CommonUtils.emptyIfNull(Objects.toString(currentUser.getPhotoUrl(), null)));

                saveQuestion(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every resume, so databaseReference is reset to the root here even when an earlier
     * fetchQuestions had pointed it at the question path.
     */
    private void initFirebase() {
        try {
            databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference();
            currentUser = mAuth.getCurrentUser();
            databaseReference.getDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a like record at community/community_question/<questionId>/likeList/<uid>. Because
     * the key is the user's id, a second like from the same user overwrites the first rather than
     * adding another entry. It reads currentUser without a null check; the adapter calls it only
     * for a signed-in user.
     */
    private void likeQuestion(ImageView likeButton, CommunityQuestionModel model) {
        if (model != null) {
            try {
                CommunityQuestionLikeModel likeModel = new CommunityQuestionLikeModel();
                likeModel.setLikeById(currentUser.getUid());
                likeModel.setLikeId("like_".concat(CommonUtils.generateUuid()));
                likeModel.setQuestionId(model.getQuestionId());
                // The path is built from a fresh root reference, so it does not depend on which
                // node databaseReference currently points at.
                Task<Void> task = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("community/community_question").child(model.getQuestionId()).child("likeList").child(currentUser.getUid()).setValue(likeModel);
                task.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void o) {
                        // If fetchQuestions has attached its listener, that listener also receives
                        // this change. Here the adapter is refreshed when it exists; otherwise
                        // fetchQuestions is called to build the list.
                        CommonUtils.showToast(context, "Like added Successfully");
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        else
                            fetchQuestions();
                    }
                });

                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        CommonUtils.showToast(context, "Like added failed");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void showRetryButton() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshQuestions();
            }
        });
    }

    /**
     * From API 23 (M) on, the dialog uses the Material alert overlay and keeps the layout's own
     * header. Below that, it gets a window title and tv_header is hidden so the heading does not
     * appear twice.
     */
    private void showAddQuestionDialog() {
        try {
            final Dialog dialog;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dialog = new Dialog(context, android.R.style.ThemeOverlay_Material_Dialog_Alert);
                dialog.setContentView(getLayoutInflater().inflate(R.layout.add_question_dialog, null));
            } else {
                dialog = new Dialog(context, android.R.style.Theme_Material_Dialog_Alert);
                dialog.setContentView(getLayoutInflater().inflate(R.layout.add_question_dialog, null));
                dialog.setTitle("Ask a question");
                View tvHeader = dialog.findViewById(R.id.tv_header);
                tvHeader.setVisibility(View.GONE);
            }

            final EditText questionInput = (EditText) dialog.findViewById(R.id.et_qns);
            Button btnAddQuestion = (Button) dialog.findViewById(R.id.btn_add_qns);

            btnAddQuestion.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      // The input is trimmed both for the check and for
                                                      // saving. For example, "  hi  " is stored as "hi",
                                                      // while all-blank input only shows a toast and
                                                      // leaves the dialog open.
                                                      if (!TextUtils.isEmpty(questionInput.getText().toString().trim())) {
                                                          addQuestion(questionInput.getText().toString().trim());
                                                          dialog.dismiss();
                                                      } else {
                                                          CommonUtils.showCustomToast(context, "Please type something!");
                                                      }
                                                  }
                                              }
            );

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repoints databaseReference at community/community_question and keeps that node synced
     * locally. It then attaches a value listener, which Firebase calls with the current data and
     * again after each change below that path.
     */
    private void fetchQuestions() {
        try {
            String pathString = "community/community_question";
            databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference(pathString);
            databaseReference.keepSynced(true);
            databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                    // On a cancelled read only the spinner is hidden; the list keeps whatever it
                    // showed before.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                    progressBar.setVisibility(View.GONE);
                    // The list is rebuilt only when dataSnapshot.exists() is true; otherwise the rows
                    // already shown stay as they are.
                    if (dataSnapshot.exists()) {
                        questions.clear();
                        for (com.google.firebase.database.DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            // Each child node of the snapshot is read into one
                            // CommunityQuestionModel.
                            CommunityQuestionModel model = snapshot.getValue(CommunityQuestionModel.class);
                            questions.add(model);
                        }

                        // questions is copied into listItems, the list the adapter reads. Both are
                        // rebuilt from scratch, so questions removed from the database also leave
                        // the screen.
                        listItems.clear();
                        listItems.addAll(questions);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter is created and attached on the first non-empty
                                // result. Later results only call notifyDataSetChanged, because
                                // the adapter reads the same listItems instance.
                                if (listItems.size() > 0) {
                                    if (adapter == null) {
                                        adapter = new QuestionAdapter(context, listItems);
                                        recyclerView.setAdapter(adapter);
                                    } else
                                        adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The spinner is hidden so it does not stay visible when setting up the listener
            // fails.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts any object but writes only CommunityQuestionModel instances; any other type is
     * ignored without a message.
     */
    private void saveQuestion(Object object) {
        try {
            if (object instanceof CommunityQuestionModel) {
                CommunityQuestionModel model = (CommunityQuestionModel) object;
                Task<Void> task;
                // databaseReference.toString() gives the node's URL. If the URL lacks the question
                // path, the reference is still the root from initFirebase, so the full path is
                // appended. Otherwise fetchQuestions already pointed it at that node, and only the
                // question id is added. Both branches write to
                // community/community_question/<questionId>.
                if (!databaseReference.toString().contains("community/community_question")) {
                    task = databaseReference.child("community/community_question").child(model.getQuestionId()).setValue(model);
                    task.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void o) {
                            CommonUtils.showToast(context, "Question created Success");
                            // Adapter refresh or first fetch, the same handling as after a like.
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                            else
                                fetchQuestions();
                        }
                    });

                    task.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            CommonUtils.showToast(context, "Question create failed");
                        }
                    });

                } else {
                    task = databaseReference.child(model.getQuestionId()).setValue(model);
                    task.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void o) {
                            CommonUtils.showToast(context, "Question created Success");
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                            else
                                fetchQuestions();
                        }
                    });

                    task.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            CommonUtils.showToast(context, "Question create failed");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the layout's views, sets the title, and wires the back and add buttons. It also gives
     * the list a vertical, non-reversed LinearLayoutManager.
     */
    private void initView() {
        recyclerView = findViewById(R.id.recyclerview_latest_info);
        noNetworkLayout = findViewById(R.id.rl_main_nic);
        refreshButton = findViewById(R.id.ib_refresh);
        backButton = findViewById(R.id.ib_back_latest_info);
        titleText = findViewById(R.id.tv_latest_info);
        progressBar = findViewById(R.id.progressbr);
        addQuestionButton = findViewById(R.id.fab_add_qns);
        titleText.setText("Community");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentUser is read at click time, so it holds the value set by the most recent
                // initFirebase.
                if (currentUser != null)
                    showAddQuestionDialog();
                else
                    startActivity(new Intent(context, LoginActivity.class));
            }
        });
        // With nested scrolling off, the RecyclerView does not pass its scroll on to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        // context must be set before initView, which passes it to the LinearLayoutManager and to
        // the click listeners.
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initFirebase must run first, because it sets currentUser and databaseReference, which
        // refreshQuestions and the click handlers read.
        initFirebase();
        refreshQuestions();
    }

    /**
     * Renders each CommunityQuestionModel in items as a card. items is the activity's listItems
     * instance, not a copy, so it always reflects the latest fetch.
     */
    private class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {
        private Context context;
        private ArrayList<Object> items;

        QuestionAdapter(Context context, ArrayList<Object> list) {
            this.context = context;
            this.items = list;
        }

        /**
         * Caches the child views of one community_question_cell row so that binding does not
         * repeat findViewById.
         */
        public class QuestionViewHolder extends RecyclerView.ViewHolder {
            private TextView nameText, questionText, likeCountText;
            private CardView cardView;
            private CircleImageView profileImage;
            private ImageView likeIcon;

            public QuestionViewHolder(View view) {
                super(view);
                cardView = view.findViewById(R.id.cardView);
                questionText = view.findViewById(R.id.tv_qns_name);
                nameText = view.findViewById(R.id.tv_name);
                profileImage = view.findViewById(R.id.iv_profile_image);
                likeIcon = view.findViewById(R.id.iv_like);
                likeCountText = view.findViewById(R.id.tv_like_count);
            }
        }

        @Override
        public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_question_cell, parent, false);
            return new QuestionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final QuestionViewHolder holder, final int position) {
            try {
                // Items that are not CommunityQuestionModel are skipped and leave the row unbound.
                // Any exception while binding is printed.
                Object object = items.get(position);
                if (object instanceof CommunityQuestionModel) {
                    final CommunityQuestionModel model = (CommunityQuestionModel) object;
                    holder.questionText.setText(model.getQuestion());
                    // The subtitle reads as "<creator name> | <created-on date>".
                    holder.nameText.setText(model.getQnsCreatedName().concat(" | ").concat(model.getQnsCreatedOn()));
                    ImageUtils.loadImage(context, model.getQnsCreatedProfilePic(), holder.profileImage);
                    holder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CommunityQuestionDetailActivity.class);
                            // The whole model goes to the detail screen as an extra under the key
                            // "CommunityQuestionModel".
                            intent.putExtra("CommunityQuestionModel", model);
                            startActivity(intent);
                        }
                    });

                    // The like count is the size of likeList. A null list shows "0", and a map
                    // with three user entries shows "3".
                    holder.likeCountText.setText(model.getLikeList() == null ? "0" : String.valueOf(model.getLikeList().size()));
                    if (model.getLikeList() != null && model.getLikeList().size() > 0) {
                        // likeList is keyed by user id (see likeQuestion), so looking up the
                        // current user's id shows whether they already liked it. A signed-out
                        // user gets the neutral tint.
                        if (currentUser == null || model.getLikeList().get(currentUser.getUid()) == null) {
                            holder.likeIcon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#9f9f9f")));
                        } else {
                            holder.likeIcon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#B6E074")));
                        }
                    } else {
                        holder.likeIcon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#9f9f9f")));
                    }

                    holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A signed-out user goes to LoginActivity, as from the add button. A
                            // like is sent only when the current user has no entry yet. Tapping
                            // again does nothing, so likes are never removed here.
                            if (currentUser == null)
                                startActivity(new Intent(context, LoginActivity.class));
                            else if (model.getLikeList() == null || model.getLikeList().size() <= 0 || model.getLikeList().get(currentUser.getUid()) == null) {
                                // The tint set above is not changed here; it updates when the data
                                // is rebound after the write.
                                likeQuestion(holder.likeIcon, model);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Reads the size of the shared list live, so it matches listItems after each refill.
            return items.size();
        }
    }
}
