/*
 * Shows one community question with its answers and lets the signed-in user add answers, comments
 * and likes, all kept in the Firebase Realtime Database under
 * community/community_question/<questionId>/answerList. onCreate takes the question from the
 * intent extras and fills the header card, and every onResume calls reloadAnswers, which checks
 * connectivity and then calls fetchAnswers to attach a single value listener to the answer node.
 * Each change to that node rebuilds answers, items and commentsMap, which the nested AnswerAdapter
 * shows as expandable groups (answers) with child rows (comments). The dialog, submitInput,
 * addAnswer, addComment and addLike only write to the database, and the listener brings the
 * written data back into the list. onDestroy detaches the listener.
 */
package com.bravivo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.bravivo.R;
import com.bravivo.helpers.CommunityAnswerCommentsMapper;
import com.bravivo.model.CommunityAnswerCommentModel;
import com.bravivo.model.CommunityAnswerLikeModel;
import com.bravivo.model.CommunityAnswerModel;
import com.bravivo.model.CommunityQuestionModel;
import com.bravivo.utils.CommonUtils;
import com.bravivo.utils.ImageUtils;
import com.bravivo.widget.ConnectivityReceiver;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Screen state shared between the activity and its inner adapter; the adapter reads the activity's
 * answers list and currentUser directly, so these fields must stay in step with what the adapter
 * was last given.
 */
public class CommunityQuestionDetailActivity extends BaseActivity {
    private ImageButton refreshButton;
    private ImageButton backButton;
    private RelativeLayout noNetworkLayout;
    private TextView nameText;
    private TextView dateText;
    private TextView questionText;
    private ProgressBar progressBar;
    /**
     * Question passed in the intent; stays null when the extra is missing or of another type, and
     * the header, refresh and write paths check for that.
     */
    private CommunityQuestionModel question;
    private CircleImageView profileImage;
    private CardView cardView;
    private ImageView commentIcon;
    private FloatingActionButton addFab;
    /**
     * Starts as the database root and is replaced in fetchAnswers by the answerList reference, so
     * the listener is removed from the same reference it was added to.
     */
    private DatabaseReference databaseReference;
    private Context context;
    private ExpandableListView expandableListView;
    private AnswerAdapter answerAdapter;
    private RecyclerView recyclerView;
    private TextView titleText;
    /**
     * Answers as plain Objects, backing the adapter's groups; refilled from answers on each data
     * change.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Typed answers parsed from the latest snapshot, in the snapshot's child order;
     * AnswerAdapter.getChild indexes this list by group position, so it must match items.
     */
    private ArrayList<CommunityAnswerModel> answers = new ArrayList<>();
    /**
     * Comments per answer, keyed by answer id and built by CommunityAnswerCommentsMapper from the
     * answers.
     */
    private HashMap<String, ArrayList<Object>> commentsMap = new HashMap<>();
    /**
     * Handle of the one active listener, kept so a later fetch or onDestroy can detach it.
     */
    private ValueEventListener answersListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);

        // Kept for dialogs, toasts and the adapter, which all need a Context.
        context = this;
        databaseReference = FirebaseDatabase.getInstance().getReference();
        currentUser = mAuth.getCurrentUser();

        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {
            // The instanceof check guards the cast; a missing extra, or one of another type,
            // leaves question null.
            if (intent.getExtras().get("CommunityQuestionModel") instanceof CommunityQuestionModel) {
                question = (CommunityQuestionModel) intent.getExtras().get("CommunityQuestionModel");
            }
        }

        // Views are bound here, before onResume runs, because reloadAnswers uses progressBar and
        // noNetworkLayout.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen; fetchAnswers detaches the previous listener first,
        // so repeated resumes don't pile up listeners.
        reloadAnswers();
    }

    /**
     * reloading the answers from the database or will show the retry view,
     * if the internet in not connected
     */
    private void reloadAnswers() {
        // When online, the worker thread only registers the listener; the answers arrive later
        // through its callbacks. When offline, the retry layout is shown and nothing is read.
        if (ConnectivityReceiver.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchAnswers();
                }
            }).start();
        } else {
            progressBar.setVisibility(View.GONE);
            showRetry();
        }
    }

    /**
     * Initialize the views
     */
    private void initView() {
        // Any exception during binding is caught and printed, which leaves every later view in
        // this method unbound.
        try {
            cardView = (CardView) findViewById(R.id.cardView);
            commentIcon = (ImageView) findViewById(R.id.iv_comment);

            cardView.setVisibility(View.VISIBLE);
            profileImage = (CircleImageView) findViewById(R.id.iv_profile_image);
            questionText = findViewById(R.id.tv_qns_name);
            nameText = findViewById(R.id.tv_name);
            dateText = findViewById(R.id.tv_date);

            // The header is filled only when a question was passed; otherwise it keeps its layout
            // defaults.
            if (question != null) {
                questionText.setText(question.getQuestion());
                nameText.setText(question.getQnsCreatedName());
                dateText.setText(question.getQnsCreatedOn());

                ImageUtils.loadImage(context, question.getQnsCreatedProfilePic(), profileImage);
            }

            expandableListView = findViewById(R.id.expandable_listview);
            recyclerView = findViewById(R.id.recycler_view);
            noNetworkLayout = findViewById(R.id.rl_main_nic);
            refreshButton = findViewById(R.id.ib_refresh);
            backButton = findViewById(R.id.ib_back_latest_info);
            titleText = findViewById(R.id.tv_latest_info);
            progressBar = findViewById(R.id.progressbr);
            addFab = findViewById(R.id.fab_add_qns);
            addFab.setVisibility(View.GONE);

            // The header comment icon opens the dialog in "main-answer" mode with no target, so
            // submitting creates a top-level answer.
            commentIcon.setOnClickListener(view -> showAnswerDialog("main-answer", null));

            titleText.setText("Community Answer");
            backButton.setOnClickListener(view -> finish());

            // Nested scrolling is turned off on the RecyclerView, and the answers themselves are
            // shown in the ExpandableListView.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            expandableListView.setClickable(true);
            expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int
                        visibleItemCount, int totalItemCount) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Listens to the answers of the question in the database
     */
    private void fetchAnswers() {
        // If question is null, getQuestionId throws inside this try and the catch only hides the
        // progress bar, so no listener is attached.
        try {
            // Builds the path from the question id; for example, id "q1" gives
            // "community/community_question/q1/answerList". keepSynced keeps this node in the
            // local cache. The value listener fires on every change under the node, so answers,
            // comments and likes written from this screen come back through it. The listener of an
            // earlier call is removed first, so only one stays.
            if (answersListener != null) {
                databaseReference.removeEventListener(answersListener);
            }
            databaseReference = FirebaseDatabase.getInstance().getReference("community/community_question"
                    .concat("/".concat(question.getQuestionId()).concat("/".concat("answerList"))));
            databaseReference.keepSynced(true);
            answersListener = databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // A missing node means there are no answers yet, which is handled by the else
                    // branch.
                    if (snapshot.exists()) {
                        // The list is cleared and rebuilt from scratch on each event, because the
                        // snapshot always holds the full answerList and not just the change.
                        answers.clear();
                        for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                            CommunityAnswerModel model = postSnapshot.getValue(CommunityAnswerModel.class);
                            answers.add(model);
                        }

                        items.clear();
                        items.addAll(answers);

                        if (answers.size() > 0) {
                            // The old map is emptied before the new one replaces it; the adapter
                            // keeps using the old reference until updateData hands it the new map
                            // in the runnable below. An empty answer list keeps the previous map.
                            commentsMap.clear();
                            commentsMap = new CommunityAnswerCommentsMapper().buildAnswerCommentsMap(answers);
                        }

                        // Adapter and view changes are posted to the main thread; on the first
                        // data the adapter is created and attached, and later events only swap its
                        // data.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);

                                if (answers.size() > 0) {
                                    if (answerAdapter == null) {
                                        answerAdapter = new AnswerAdapter(context, items, commentsMap);
                                        expandableListView.setAdapter(answerAdapter);
                                    } else {
                                        answerAdapter.updateData(items, commentsMap);
                                    }
                                } else {
                                    if (answerAdapter == null) {
                                        answerAdapter = new AnswerAdapter(context, items, commentsMap);
                                        expandableListView.setAdapter(answerAdapter);
                                    } else {
                                        answerAdapter.updateData(items, commentsMap);
                                    }
                                }
                            }
                        });
                    } else {
                        // With no answers node, the list is emptied; if no adapter exists yet, the
                        // list simply stays empty.
                        progressBar.setVisibility(View.GONE);
                        items.clear();
                        commentsMap.clear();

                        if (answerAdapter != null) {
                            answerAdapter.updateData(items, commentsMap);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // On a cancelled read the progress bar is hidden and the list keeps whatever
                    // it last showed.
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> progressBar.setVisibility(View.GONE));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops snapshots from reaching a finished activity.
        if (answersListener != null) {
            databaseReference.removeEventListener(answersListener);
        }
    }

    /**
     * To show the retry button.
     */
    private void showRetry() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry is ignored when no question was passed, since the read path needs its id.
                if (question != null) {
                    reloadAnswers();
                }
            }
        });
    }

    /**
     * type "main-answer" adds an answer to the question; any other value adds a comment, and
     * object must then be the CommunityAnswerModel being commented on.
     */
    private void showAnswerDialog(String type, Object object) {
        try {
            Dialog dialog;

            // From API 23 the alert theme overlay is used and the layout's own header shows the
            // title. Older versions use the full alert theme, set the dialog title and hide the
            // header so the title doesn't appear twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dialog = new Dialog(context, android.R.style.ThemeOverlay_Material_Dialog_Alert);
                dialog.setContentView(getLayoutInflater().inflate(R.layout.add_question_dialog, null));
            } else {
                dialog = new Dialog(context, android.R.style.Theme_Material_Dialog_Alert);
                dialog.setContentView(getLayoutInflater().inflate(R.layout.add_question_dialog, null));
                dialog.setTitle("Give answer");
                dialog.findViewById(R.id.tv_header).setVisibility(View.GONE);
            }

            TextView header = (TextView) dialog.findViewById(R.id.tv_header);
            EditText input = (EditText) dialog.findViewById(R.id.et_qns);
            Button button = (Button) dialog.findViewById(R.id.btn_add_qns);

            if (type.equalsIgnoreCase("main-answer")) {
                header.setText("Give answer");
                // Both modes cap the input at 500 characters through an InputFilter, so longer
                // text is cut while typing.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                input.setHint("Type answer...");
                button.setText("Add Answer");
            } else {
                header.setText("Write your comment");
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                input.setHint("Type your comment...");
                button.setText("Add Comment");
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whitespace-only input counts as empty: it shows a toast and leaves the
                    // dialog open. Otherwise the trimmed text is submitted and the dialog closes
                    // at once, before the write finishes.
                    if (!TextUtils.isEmpty(input.getText().toString().trim())) {
                        submitInput(type, input.getText().toString().trim(), object);
                        dialog.dismiss();
                    } else {
                        CommonUtils.showCustomToast(context, "Please type something!");
                    }
                }
            });
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void submitInput(String type, String msg, Object object) {
        try {
            // Nothing is written when no user is signed in.
            if (currentUser != null) {
                if (type.equalsIgnoreCase("main-answer")) {
                    CommunityAnswerModel model = new CommunityAnswerModel();
                    model.setAnswer(msg);
                    model.setAnswerCreatedById(currentUser.getUid());
                    // The answer id is "ans_" plus a generated UUID, and it becomes the child key
                    // under answerList, so each submit creates a new node.
                    model.setAnswerId("ans_" + CommonUtils.generateUuid());
                    model.setAnswerCreatedName(currentUser.getDisplayName());
                    // Objects.toString gives null when the user has no photo URL, and that value
                    // then goes through CommonUtils.emptyIfNull.
                    model.setAnswerCreatedProfilePic(CommonUtils.emptyIfNull(Objects.toString(currentUser.getPhotoUrl(), null)));
                    model.setAnswerCreatedOn(CommonUtils.getCurrentDate());
                    addAnswer(model);
                } else if (object instanceof CommunityAnswerModel) {
                    CommunityAnswerModel answerModel = (CommunityAnswerModel) object;
                    addComment(msg, answerModel);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void addAnswer(Object object) {
        try {
            if (object instanceof CommunityAnswerModel) {
                CommunityAnswerModel answerModel = (CommunityAnswerModel) object;
                if (question != null) {
                    // setValue replaces whatever is stored at answerList/<answerId>.
                    Task<Void> res = FirebaseDatabase.getInstance().getReference()
                            .child("community/community_question")
                            .child(question.getQuestionId())
                            .child("answerList")
                            .child(answerModel.getAnswerId()).setValue(answerModel);
                    res.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            CommonUtils.showToast(context, "Answer added Successfully");

                            // The new answer reaches items through the value listener. This call
                            // only re-renders the current lists, and when no adapter exists yet
                            // fetchAnswers attaches the listener again, which also brings the data
                            // in.
                            if (answerAdapter != null) {
                                answerAdapter.updateData(items, commentsMap);
                            } else {
                                fetchAnswers();
                            }
                        }
                    });
                    res.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            CommonUtils.showToast(context, "Answer added failed");
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void addComment(String msg, CommunityAnswerModel answerModel) {
        if (answerModel != null) {
            try {
                CommunityAnswerCommentModel model = new CommunityAnswerCommentModel();
                model.setAnswer(msg);
                // currentUser is not checked here, because the only caller, submitInput, already
                // requires a signed-in user.
                model.setAnswerCreatedById(currentUser.getUid());
                // The comment keeps the id of the answer it belongs to, and that id picks the
                // parent node in the path below.
                model.setAnswerId(answerModel.getAnswerId());
                model.setAnswerCreatedName(currentUser.getDisplayName());
                model.setAnswerCreatedProfilePic(CommonUtils.emptyIfNull(Objects.toString(currentUser.getPhotoUrl(), null)));
                model.setAnswerCreatedOn(CommonUtils.getCurrentDate());
                model.setAnswerCommentId("comment_".concat(CommonUtils.generateUuid()));
                // Stored at answerList/<answerId>/answer_comment_List/<commentId>, so the comment
                // shows up in that answer's answer_comment_List on the next snapshot.
                Task<Void> res = FirebaseDatabase.getInstance().getReference()
                        .child("community/community_question")
                        .child(question.getQuestionId())
                        .child("answerList")
                        .child(model.getAnswerId())
                        .child("answer_comment_List")
                        .child(model.getAnswerCommentId())
                        .setValue(model);
                res.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        CommonUtils.showToast(context, "Comment added Successfully");

                        if (answerAdapter != null) {
                            answerAdapter.updateData(items, commentsMap);
                        } else {
                            fetchAnswers();
                        }
                    }
                });
                res.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        CommonUtils.showToast(context, "Comment added failed");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addLike(ImageView likeIcon, CommunityAnswerModel model) {
        if (model != null) {
            try {
                final CommunityAnswerLikeModel likeModel = new CommunityAnswerLikeModel();
                // currentUser is dereferenced without a check; callers reach here from the
                // adapter's like click.
                likeModel.setLikeById(currentUser.getUid());
                likeModel.setLikeId("like_".concat(CommonUtils.generateUuid()));
                likeModel.setAnswerId(model.getAnswerId());

                // The like is keyed by the user's uid rather than by its like id, so each user has
                // at most one like per answer, and a second write replaces the first.
                Task<Void> res = FirebaseDatabase.getInstance().getReference()
                        .child("community/community_question")
                        .child(question.getQuestionId())
                        .child("answerList")
                        .child(model.getAnswerId())
                        .child("likeList")
                        .child(currentUser.getUid())
                        .setValue(likeModel);
                res.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        CommonUtils.showToast(context, "Like added Successfully");

                        if (answerAdapter != null) {
                            answerAdapter.updateData(items, commentsMap);
                        } else {
                            fetchAnswers();
                        }
                    }
                });
                res.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        CommonUtils.showToast(context, "Like added failed");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expandable list adapter with answers as groups and their comments as children. It keeps
     * references to the lists it is given, and updateData swaps them and redraws.
     */
    public class AnswerAdapter extends BaseExpandableListAdapter {
        private Context context;
        private ArrayList<Object> items = new ArrayList<>();
        private HashMap<String, ArrayList<Object>> commentsMap = new HashMap<>();

        public AnswerAdapter(Context context, ArrayList<Object> items, HashMap<String, ArrayList<Object>> commentsMap) {
            this.context = context;
            this.items = items;
            this.commentsMap = commentsMap;
        }

        /**
         * Replaces the answers and their comments and refreshes the list
         */
        public void updateData(ArrayList<Object> items, HashMap<String, ArrayList<Object>> commentsMap) {
            // The references are replaced, not copied, so the adapter sees later changes the
            // activity makes to the same list objects.
            this.items = items;
            this.commentsMap = commentsMap;
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The group is looked up in the activity's answers list, not this adapter's items; the
            // two hold the same answers in the same order after each data change.
            CommunityAnswerModel model = answers.get(groupPosition);
            // requireNonNull throws a NullPointerException if the map has no entry for an answer
            // that is asked for comments.
            return Objects.requireNonNull(commentsMap.get(model.getAnswerId())).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positional and hasStableIds returns false, so rows are rebound by position
            // after each notifyDataSetChanged.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            CommentViewHolder viewHolder;

            // Standard view recycling: a new row is inflated only when no recycled view is passed
            // in, and its holder is stored in the tag for reuse.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.community_question_ans_comment_cell, null);

                viewHolder = new CommentViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CommentViewHolder) convertView.getTag();
            }

            CommunityAnswerCommentModel model = (CommunityAnswerCommentModel) getChild(groupPosition, childPosition);

            if (model != null) {
                viewHolder.commentText.setText(model.getAnswer());
                // The name line joins the author name and date with " | ", for example "Sam" and
                // its date give "Sam | " followed by the date; a null name or date would throw
                // here.
                viewHolder.nameText.setText(model.getAnswerCreatedName().concat(" | ").concat(model.getAnswerCreatedOn()));

                ImageUtils.loadImage(context, model.getAnswerCreatedProfilePic(), viewHolder.profileImage);

                // Comment likes aren't tracked: the grey tint and "0" are set on controls that
                // CommentViewHolder hides.
                viewHolder.likeIcon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#9f9f9f")));
                viewHolder.likeCount.setText("0");
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The child count comes from the answer's answer_comment_List, while getChild reads
            // commentsMap, so for each answer the two must hold the same number of comments, or
            // getChild goes out of range.
            return ((CommunityAnswerModel) items.get(groupPosition)).getAnswer_comment_List() != null ? ((CommunityAnswerModel) items.get(groupPosition)).getAnswer_comment_List().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Every group is an answer model, because items is filled only from answers.
            final CommunityAnswerModel model = (CommunityAnswerModel) getGroup(groupPosition);
            AnswerViewHolder viewHolder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.community_answer_cell, null);

                viewHolder = new AnswerViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AnswerViewHolder) convertView.getTag();
            }

            ((ExpandableListView) parent).expandGroup(groupPosition);

            if (model != null) {
                viewHolder.answerText.setText(model.getAnswer());
                viewHolder.nameText.setText(model.getAnswerCreatedName().concat(" | ").concat(model.getAnswerCreatedOn()));

                ImageUtils.loadImage(context, model.getAnswerCreatedProfilePic(), viewHolder.profileImage);

                // The like count is the number of entries in likeList, that is, one per user uid
                // key.
                viewHolder.likeCount.setText((model.getLikeList() != null ? model.getLikeList().size() : 0) + "");

                // A highlight tint marks answers the current user has already liked, found by
                // their uid key in likeList; every other case gets the grey tint.
                if (model.getLikeList() != null
                        && model.getLikeList().size() > 0
                        && currentUser != null && model.getLikeList().get(currentUser.getUid()) != null) {
                    viewHolder.likeIcon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#B6E074")));
                } else {
                    viewHolder.likeIcon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#9f9f9f")));
                }

                // A local copy of the holder is taken for the click listener below.
                AnswerViewHolder holderRef = viewHolder;
                viewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click adds a like only when the user's uid is not yet in likeList.
                        // Clicking a liked answer does nothing, so there is no unlike.
                        if (model.getLikeList() == null || model.getLikeList().size() <= 0
                                || currentUser == null || model.getLikeList().get(currentUser.getUid()) == null) {
                            addLike(holderRef.likeIcon, model);
                        }
                    }
                });

                viewHolder.commentCount.setText((model.getAnswer_comment_List() != null ? model.getAnswer_comment_List().size() : 0) + "");

                // The row's comment icon opens the dialog in comment mode with this answer as the
                // target.
                viewHolder.commentIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAnswerDialog("answer-comment", model);
                    }
                });
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Comment rows hide their like, comment and like-count controls in the constructor, so
         * only the text, name line and picture are shown.
         */
        public class CommentViewHolder {
            private CardView cardView;
            private TextView commentText;
            private TextView nameText;
            private CircleImageView profileImage;
            private ImageView likeIcon;
            private TextView likeCount;
            private ImageView commentIcon;

            public CommentViewHolder(View itemView) {
                cardView = itemView.findViewById(R.id.cardView);
                commentText = itemView.findViewById(R.id.tv_qns_name);
                nameText = itemView.findViewById(R.id.tv_name);
                profileImage = itemView.findViewById(R.id.iv_profile_image);
                likeIcon = itemView.findViewById(R.id.iv_like);
                likeCount = itemView.findViewById(R.id.tv_like_count);
                commentIcon = itemView.findViewById(R.id.iv_comment);

                likeIcon.setVisibility(View.GONE);
                commentIcon.setVisibility(View.GONE);
                likeCount.setVisibility(View.GONE);
            }
        }

        /**
         * Answer rows get the details background color on their card and show the comment icon and
         * count, which comment rows hide.
         */
        public class AnswerViewHolder {
            private CardView cardView;
            private TextView answerText;
            private TextView nameText;
            private CircleImageView profileImage;
            private ImageView likeIcon;
            private TextView likeCount;
            private TextView commentCount;
            private ImageView commentIcon;

            public AnswerViewHolder(View itemView) {
                cardView = itemView.findViewById(R.id.cardView);
                // getResources is called on the enclosing activity; Resources.getColor(int)
                // without a theme is the older, deprecated form.
                cardView.setCardBackgroundColor(getResources().getColor(R.color.activity_latest_info_details_bg));
                answerText = itemView.findViewById(R.id.tv_qns_name);
                nameText = itemView.findViewById(R.id.tv_name);
                profileImage = itemView.findViewById(R.id.iv_profile_image);
                likeIcon = itemView.findViewById(R.id.iv_like);
                likeCount = itemView.findViewById(R.id.tv_like_count);
                commentCount = itemView.findViewById(R.id.tv_comment_count);
                commentIcon = itemView.findViewById(R.id.iv_comment);

                commentIcon.setVisibility(View.VISIBLE);
                commentCount.setVisibility(View.VISIBLE);
            }
        }
    }
}
