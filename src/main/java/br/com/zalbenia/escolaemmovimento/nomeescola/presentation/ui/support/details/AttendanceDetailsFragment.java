/*
 * Drives the attendance part of a requisition's detail screen, where the attendant starts or
 * changes an attendance, fills the message field with a canned common answer, and submits the
 * message with a status. Clicks open two choice dialogs, id 10 for the send options and id 20 for
 * the answer list, which report back through onOptionSelected and onDialogCancelled. The loaded
 * answer list and selectedAnswerId are shared by the answer dialog, the selection handler and the
 * send-and-close path. updateStatusViews derives the start button and the finished label from the
 * requisition's status and permissions.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.listener.DialogListener;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.mapper.attendance.CommonAnswersMapper;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.answer.CommonAnswer;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.request.AttendanceRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.choice.ChoiceDialogFactory;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.choice.ChoiceDialogFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.dialogs.progress.ProgressDialogFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.button.FeedLikeButton;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.drawables.DrawableFactory;

import java.util.List;

public class AttendanceDetailsFragment extends BaseDetailsFragment implements DialogListener {

    /**
     * Answers last passed to the answer dialog; an index chosen in dialog 20 is looked up here, so
     * this must be set before that dialog reports a choice.
     */
    private List<CommonAnswer> commonAnswers;
    private FeedLikeButton initAttendanceButton;
    /**
     * -1 means no canned answer is attached; only positive values are put on a request.
     */
    private int selectedAnswerId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflate(inflater, container,
                R.layout.requisition_details_attendance_fragment);

        initAttendanceButton = view.findViewById(R.id.attendant_options_init_attendance);

        final ImageButton answerShortcuts = view.findViewById(R.id.req_details_common_answers);

        initAttendanceButton.setOnClickListener(this);
        answerShortcuts.setOnClickListener(this);

        if (getRequisition().getCommonAnswersEnabled()) {
            answerShortcuts.setVisibility(View.VISIBLE);
        } else {
            answerShortcuts.setVisibility(View.GONE);
        }

        selectedAnswerId = -1;

        messageField.setHint(R.string.support_attendance_placeholder);

        // Sets the start button and the finished label from the current status before the view is
        // returned.
        updateStatusViews();

        return view;
    }

    @Override
    public void onOptionSelected(final int option, final int chosenItem) {

        // These ids match the ones passed when the dialogs are built: 10 for the send options, 20
        // for the common answers.
        switch (option) {

            //mudanca status
            case 10:
                initAttendanceButton.setVisibility(View.GONE);

                // String.matches tests the whole string against the pattern, so this is true only
                // when the status is exactly AGUARDANDO.
                final boolean waiting = getRequisition().getStatus().matches
                        ("AGUARDANDO");

                // Item 0 completes the requisition; any other item starts attendance while it is
                // waiting and otherwise requests a change, each carrying the selected answer id.
                // For example, item 1 on a waiting requisition submits EM_ATENDIMENTO.
                if (chosenItem == 0) {
                    submitAttendance("CONCLUIDA",
                            buildAttendance(selectedAnswerId));
                } else if (waiting) {
                    submitAttendance("EM_ATENDIMENTO",
                            buildAttendance(selectedAnswerId));
                } else {
                    requestAttendanceChange
                            (selectedAnswerId);
                }
                break;
            // common answer chosen
            case 20:
                // A non-negative index copies that answer's text into the field, keeps its id and
                // locks the field; a negative index unlocks it.
                if (chosenItem >= 0) {
                    CommonAnswer answer = commonAnswers
                            .get(chosenItem);
                    this.messageField.setText(answer.getText());
                    this.selectedAnswerId = answer.getId();
                    disableSendButton();
                } else {
                    enableSendButton();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(final Exception error) {
        this.messageHandler.show(error);
    }

    @Override
    public void onCommonAnswersLoaded(final List<CommonAnswer> answers) {

        // Closes any dialog shown under the DIALOG_MESSAGE tag before the answer list opens.
        this.messageHandler.dismissDialog("DIALOG_MESSAGE");
        this.showCommonAnswersDialog(answers);
    }

    @Override
    protected void onUserVisibilityChanged(final boolean isVisible) {
        super.onUserVisibilityChanged(isVisible);
        // Each time the page becomes visible the message field is unlocked; status views are
        // recomputed only when a common answer is required.
        if (isVisible) {
            if (getRequisition().isCommonAnswerRequired()) {
                updateStatusViews();
            }
            enableSendButton();
        }
    }

    @Override
    public void onDialogCancelled(final int dialogId) {
        // Recomputing the status views can show the start button again after choosing an option in
        // dialog 10 hid it.
        if (dialogId == 20 && getRequisition().isCommonAnswerRequired()) {
            updateStatusViews();
        }
    }

    @Override
    protected void hideInitAttendanceButton() {
        super.hideInitAttendanceButton();
        // On top of the base class's own hiding, this fragment's start button is set to GONE.
        this.initAttendanceButton.setVisibility(View.GONE);
    }

    @Override
    protected void onRetry() {
        updateStatusViews();
    }

    @Override
    protected void updateStatusViews() {

        final boolean cancelled = getRequisition().getStatus().matches("CANCELADA");
        final boolean completed = getRequisition().getStatus().matches("CONCLUIDA");
        final boolean finished = (cancelled || completed);

        final boolean mustShowInitButton = (getRequisition().getCanStartAttendance() ||
                getRequisition().getCanManageAttendance());

        // Hides first, then shows the button only when the user may start or manage attendance and
        // the status is neither CANCELADA nor CONCLUIDA; for example, CONCLUIDA with start
        // permission keeps it hidden.
        this.hideInitAttendanceButton();

        if (mustShowInitButton && !finished) {
            this.initAttendanceButton.setVisibility(View.VISIBLE);
        } else {
            this.initAttendanceButton.setVisibility(View.GONE);
        }

        // The label is set only for finished requisitions; otherwise its visibility is left as it
        // was.
        if (finished) {
            this.statusView.setVisibility(View.VISIBLE);
            this.statusView.setText((cancelled ? R.string.req_cancelled : R.string.req_completed));
        }
    }

    @Override
    public void onShowErrorMessage(Exception error) {
        this.messageHandler.dismissDialog("DIALOG_MESSAGE");
        this.messageHandler.show(error);
    }

    @Override
    protected void onAttendanceChanged(final int buttonId) {
        super.onAttendanceChanged(buttonId);

        // After the base handling, starting an attendance opens the answers when the requisition
        // enables them.
        final boolean shouldShowCommonAnswers = getRequisition().getCommonAnswersEnabled();

        if (shouldShowCommonAnswers) {
            this.showCommonAnswers();
        }
    }

    @Override
    public void onClick(final View view) {
        // The base class sees every click first; ids not listed here fall to default and do
        // nothing more.
        super.onClick(view);

        final int id = view.getId();

        switch (id) {

            case R.id.attendant_options_init_attendance:

                this.onAttendanceChanged(id);

                break;

            case R.id.req_details_common_answers:

                this.showCommonAnswers();

                break;

            case R.id.req_details_message_back_btn:

                // The unlocked text is free again, so it no longer carries the picked answer's id.
                this.selectedAnswerId = -1;
                this.enableSendButton();

                break;

            case R.id.req_details_message_send_button:

                // The options dialog is shown only when a fragment manager is available; otherwise
                // the click has no effect here.
                if ((getFragmentManager() != null)) {
                    final ChoiceDialogFragment choiceDialog = ChoiceDialogFragment.newInstance(
                            this.messageHandler.getContext(),
                            10,
                            R.array.attendance_options,
                            R.string.req_message_choose_option,
                            R.string.dialog_message_yes,
                            R.string.dialog_message_cancel);

                    choiceDialog.setListener(this);
                    choiceDialog.show(this.getFragmentManager(), "optionsAttendance");
                }

                break;

            case R.id.req_details_message_send_close_button:

                // Completes with the typed message directly, skipping the options dialog; a
                // positive answer id is attached once and then cleared so a later request does not
                // reuse it.
                final AttendanceRequest attendance = new AttendanceRequest();
                attendance.setMessage(this.messageField.getText().toString());

                if (this.selectedAnswerId > 0) {
                    attendance.setCommonAnswerId(this.selectedAnswerId);
                    this.selectedAnswerId = -1;
                }

                this.submitAttendance("CONCLUIDA", attendance);
                break;

            default:
                break;
        }
    }

    private void showCommonAnswers() {
        // A cached non-empty list is shown at once; when it is null or empty, a progress dialog
        // with the sending text appears and the controller is asked to refresh.
        if (this.commonAnswers != null && this.commonAnswers.size() > 0) {
            this.showCommonAnswersDialog(this.commonAnswers);
        } else {
            final String message = this.requireContext().getString(R.string.post_message_sending);
            this.messageHandler.show(
                    ProgressDialogFragment.newInstance(message, false));
            controller.refresh();
        }
    }

    private void disableSendButton() {
        // Greys out and disables the message field itself while a canned answer fills it.
        this.messageField.setBackgroundDrawable(DrawableFactory
                .create(R.drawable.round_shape_requisition,
                        ContextCompat.getColor(this.requireContext(),
                                R.color.feed_light_gray), cornerRadius));
        this.messageField.setTextColor(getResources().getColor(R.color.white));
        this.messageField.setEnabled(false);
    }

    private void enableSendButton() {
        // Restores the white background, black text and editing of the message field.
        this.messageField.setBackgroundResource(R.color.white);
        this.messageField.setTextColor(getResources().getColor(R.color.black));
        this.messageField.setEnabled(true);
    }

    private void showCommonAnswersDialog(final List<CommonAnswer> answers) {

        // Keeps the list so dialog 20's index can be resolved, and drops any earlier selection.
        this.commonAnswers = answers;
        this.selectedAnswerId = -1;

        try {
            // The list can be dismissed only when the requisition does not require a common
            // answer.
            final boolean isCancelable = !getRequisition().isCommonAnswerRequired();

            final ChoiceDialogFragment choiceDialog =
                    ChoiceDialogFactory.newInstance(this.messageHandler.getContext(),
                            20,
                            R.string.req_message_choose_option,
                            R.string.dialog_message_yes,
                            R.string.dialog_message_cancel,
                            isCancelable,
                            CommonAnswersMapper.map(answers).toString());
            choiceDialog.setListener(this);
            choiceDialog.show(this.getFragmentManager(), "commonAnswerDialog");
        } catch (final Exception exception) {
            this.messageHandler.show(exception);
        }
    }
}
