package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.parceler.Parcels;

import java.util.List;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Requisition;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.answer.CommonAnswer;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.request.AttendanceRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.BaseFragment;

/**
 * Base of a requisition's detail tabs: the requisition given as argument, its message field,
 * status view and send buttons, and the attendance changes sent to the server.
 */
public abstract class BaseDetailsFragment extends BaseFragment implements View.OnClickListener {
    protected EditText messageField;
    protected TextView statusView;
    protected BaseActivity messageHandler;
    protected Controller controller;
    protected float cornerRadius;
    private Requisition requisition;

    public static BaseDetailsFragment newInstance(BaseDetailsFragment fragment, Requisition requisition) {
        Bundle args = new Bundle();
        args.putParcelable("REQUISITION", Parcels.wrap(requisition));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (requisition == null) {
            requisition = Parcels.unwrap(requireArguments().getParcelable("REQUISITION"));
        }
        messageHandler = hostActivity;
        controller = new Controller();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Inflates the tab and wires its message field, status view and buttons.
     */
    protected View inflate(LayoutInflater inflater, ViewGroup container, int layoutRes) {
        View view = inflater.inflate(layoutRes, container, false);
        messageField = view.findViewById(R.id.req_details_message_field);
        statusView = view.findViewById(R.id.req_details_status);
        view.findViewById(R.id.req_details_message_back_btn).setOnClickListener(this);
        view.findViewById(R.id.req_details_message_send_button).setOnClickListener(this);
        view.findViewById(R.id.req_details_message_send_close_button).setOnClickListener(this);
        cornerRadius = 8 * getResources().getDisplayMetrics().density;
        return view;
    }

    public Requisition getRequisition() {
        return requisition;
    }

    /**
     * The typed message, with the common answer's id when one is chosen (a positive id).
     */
    protected AttendanceRequest buildAttendance(int answerId) {
        AttendanceRequest attendance = new AttendanceRequest();
        attendance.setMessage(messageField.getText().toString());
        if (answerId > 0) {
            attendance.setCommonAnswerId(answerId);
        }
        return attendance;
    }

    /**
     * Sends the attendance with the status. On success the tab shows the requisition as the server
     * changed it; on failure the error, then the tab is set up again.
     */
    protected void submitAttendance(String status, AttendanceRequest attendance) {
        getAppComponent().supportService().changeAttendance(getUser(), requisition.getId(), status, attendance, new Callback<Requisition>() {
            @Override
            public void onSuccess(Requisition result) {
                requisition = result;
                messageField.setText(null);
                updateStatusViews();
            }

            @Override
            public void onError(Exception error) {
                BaseDetailsFragment.this.onError(error);
                onRetry();
            }
        });
    }

    /**
     * Sends the message and leaves the status to the requisition's own.
     */
    protected void requestAttendanceChange(int answerId) {
        submitAttendance(requisition.getStatus(), buildAttendance(answerId));
    }

    @Override
    public void onResume() {
        super.onResume();
        onUserVisibilityChanged(true);
    }

    protected void onUserVisibilityChanged(boolean isVisible) {
    }

    protected void hideInitAttendanceButton() {
    }

    protected abstract void onRetry();

    protected abstract void updateStatusViews();

    /**
     * Starts the requisition's attendance.
     */
    protected void onAttendanceChanged(int buttonId) {
        submitAttendance("EM_ATENDIMENTO", new AttendanceRequest());
    }

    @Override
    public void onClick(View view) {
    }

    public abstract void onError(Exception error);

    public abstract void onCommonAnswersLoaded(List<CommonAnswer> answers);

    public abstract void onShowErrorMessage(Exception error);

    /**
     * Loads the common answers for the tab.
     */
    protected class Controller {
        public void refresh() {
            getAppComponent().supportService().loadCommonAnswers(getUser(), new Callback<List<CommonAnswer>>() {
                @Override
                public void onSuccess(List<CommonAnswer> answers) {
                    onCommonAnswersLoaded(answers);
                }

                @Override
                public void onError(Exception error) {
                    onShowErrorMessage(error);
                }
            });
        }
    }
}
