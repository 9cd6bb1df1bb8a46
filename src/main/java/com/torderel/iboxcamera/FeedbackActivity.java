/*
 * Feedback form where the user types text and taps submit. Submitting records an analytics event,
 * shows a loading dialog and posts the trimmed, encoded text as a form field through the app's
 * HTTP client, with a FeedbackCallback for the reply. onCreate builds the views before binding
 * listeners, because the listeners attach to the views that initViews looks up.
 */
package com.torderel.iboxcamera;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talmetec.sdk.Analytics;
import com.squareup.okhttp.FormEncodingBuilder;
import com.torderel.iboxcamera.base.BaseActivity;
import com.torderel.iboxcamera.network.HttpClient;
import com.torderel.iboxcamera.ui.LoadingDialog;
import com.torderel.iboxcamera.ui.common.title.CommonTitleStyle;
import com.torderel.iboxcamera.ui.common.title.CommonTitleType;
import com.torderel.iboxcamera.ui.common.title.CommonTitleView;
import com.torderel.iboxcamera.ui.common.title.model.CommonTitleMode;
import com.torderel.iboxcamera.util.AppUtils;
import com.torderel.iboxcamera.util.LoadingHelper;
import com.orhanobut.logger.Logger;

public class FeedbackActivity extends BaseActivity
  implements View.OnClickListener
{
  static final String logTag = FeedbackActivity.class.getSimpleName();
  Button submitButton;
  LoadingDialog loadingDialog;
  Handler uiHandler;
  private EditText feedbackInput;
  private CommonTitleView titleView;
  /**
   * Handed to the title bar together with the back label.
   */
  private View.OnClickListener clickListener = new FeedbackBackListener(this);
  private TextWatcher inputWatcher = new FeedbackInputWatcher(this);

  private void submitFeedback()
  {
    // The dialog is shown before the request starts; this method never dismisses it.
    loadingDialog.show();
    String input = feedbackInput.getText().toString().trim();
    // Trimming happens before encoding, so leading and trailing spaces are never sent.
    String encodedInput = AppUtils.encodeText(input);
    Logger.d(logTag, "feedback :" + encodedInput);
    FormEncodingBuilder params = new FormEncodingBuilder().add("remake", encodedInput);
    HttpClient.request("submitQusetion.htm", params.build(), new FeedbackCallback(this));
  }

  private void bindListeners()
  {
    feedbackInput.addTextChangedListener(inputWatcher);
    submitButton.setOnClickListener(this);
  }

  private void initViews()
  {
    // The handler is created before the title bar and views, so it already exists once the screen
    // is built.
    uiHandler = new FeedbackHandler(this);
    initTitleBar();
    loadingDialog = LoadingHelper.createDialog(this, true);
    feedbackInput = (EditText)findViewById(R.id.et_feedback_input);
    submitButton = (Button)findViewById(R.id.btn_submit);
  }

  private void initTitleBar()
  {
    titleView = (CommonTitleView)findViewById(R.id.common_title_view_feedback);
    CommonTitleStyle titleStyle = new CommonTitleStyle(CommonTitleType.BLUE_BACKGROUND, CommonTitleType.ARROW_ICON, CommonTitleType.NONE);
    CommonTitleMode titleMode = new CommonTitleMode(getString(R.string.back), getString(R.string.title_activity_feedback), "", this.clickListener, null, null, titleStyle);
    titleView.setMode(titleMode);
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    // Only the submit button is registered with this listener here; any other view id closes the
    // screen.
    case R.id.btn_submit:
      Analytics.trackEvent(this, "questionFeedback");
      Logger.d(logTag, "--------submit feedback--------");
      submitFeedback();
      break;
    default:
      finish();
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    initViews();
    // bindListeners reads feedbackInput and submitButton, so it must run after initViews.
    bindListeners();
  }
}
