/*
 * Lets the user create or update a physical card record: card number, comments, barcode format,
 * front and back face images, and either a chosen brand or a typed brand name. onCreate builds the
 * views, then calls setupData, setupView and setupActTask in that order. setupData loads mCard,
 * mBrand and mCardSetting from saved state or the launching intent. setupView wires the listeners
 * and image helpers, and setupActTask builds the save pack that the save button runs. Results from
 * the camera, gallery, scanner, speech recognizer and brand screens come back through
 * onActivityResult, which writes them into that shared state; updateViews then redraws the header,
 * faces and fields from it. Picked images stay as local paths in mCardSetting until the save pack
 * uploads them and copies the returned remote paths into mCard before inserting or updating it.
 */
package com.melvavex.hiicard.client.actapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.melvavex.R;
import com.melvavex.android.IntentUtils;
import com.melvavex.android.activity.HeaderView;
import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.android.task.pack.ActPack;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.android.utils.BaseTextWatcher;
import com.melvavex.android.utils.ImageFetchHelper;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.CardCheckUtils;
import com.melvavex.hiicard.client.Constants;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.intent.consumer.CCardIntents;
import com.melvavex.hiicard.client.intent.general.GHelpIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.utils.SimpleRpcCallPack;
import com.melvavex.hiicard.client.view.body.CardEditFaceSet;
import com.melvavex.hiicard.client.view.body.CardSetting;
import com.melvavex.hiicard.client.view.body.CardViewEditHolder;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OCard;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.RpcInvokeHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.IFileManager;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.utils.ImageScaleMethod;

import java.io.File;
import java.util.ArrayList;

/**
 * Subclasses can override setupData, setupView and setupActTask; onCreate calls them in that
 * order, and each one reads what the earlier one set.
 */
public class BaseCardEditActivity extends BaseActivity {
	/**
	 * Read from the "data.mode" extra. The mode picks the save button label, the label of the save
	 * action, and whether saving inserts or updates.
	 */
	public static final int MODE_CREATE = 1;
	public static final int MODE_UPDATE = 2;

	/**
	 * Used as a key both in the launching intent and in the saved-state bundle, so a chosen brand
	 * survives recreation.
	 */
	protected static final String EXTRA_KEY_CARD_BRAND = "extra.key.card.brand";
	private static final String EXTRA_KEY_CARD_SETTING = "extra.key.card.setting";
	/**
	 * A boolean extra set by appendListMyCards; when true, onCreate adds a right-hand header
	 * button that opens the user's card list.
	 */
	private static final String EXTRA_KEY_LIST_MY_CARDS = "extra.key.list.cards";

	/**
	 * The front and back pairs go to separate ImageFetchHelper instances, so a camera or gallery
	 * result is sent to the right face.
	 */
	private static final int REQUEST_CODE_FRONT_CAMERA_IMAGE = R.id.REQUEST_CODE_FRONT_CAMERA_IMAGE;
	private static final int REQUEST_CODE_FRONT_GALLARY_IMAGE = R.id.REQUEST_CODE_FRONT_GALLARY_IMAGE;
	private static final int REQUEST_CODE_BACK_CAMERA_IMAGE = R.id.REQUEST_CODE_BACK_CAMERA_IMAGE;
	private static final int REQUEST_CODE_BACK_GALLARY_IMAGE = R.id.REQUEST_CODE_BACK_GALLARY_IMAGE;

	/**
	 * These four are handled directly in onActivityResult, and only when the result is RESULT_OK.
	 */
	private static final int REQUEST_CODE_SCAN_BARCODE = R.id.REQUEST_CODE_SCAN_BARCODE;
	private static final int REQUEST_CODE_LISTEN_COMMENTS = R.id.REQUEST_CODE_LISTEN_COMMENTS;
	private static final int REQUEST_CODE_SELECT_BRAND = R.id.REQUEST_CODE_SELECT_BRAND;
	private static final int REQUEST_CODE_MANUAL_INPUT_BRAND = R.id.REQUEST_CODE_MANUAL_INPUT_BRAND;

	public ObjectSimpleHeadHolder mHeader;
	protected CardViewEditHolder mCardView;
	protected CardEditFaceSet mCardFaces;

	/**
	 * The record being edited. Text watchers and activity results write into it directly, and it
	 * is saved under the "data.value" key.
	 */
	protected OCard mCard;
	protected OBrand mBrand; // taken from the input intent or saved state
	/**
	 * Holds local image paths in FrontPage and BackPage that are not yet uploaded; an empty string
	 * means no local image for that face.
	 */
	protected CardSetting mCardSetting;
	private ImageFetchHelper mImageFetchFrontHelper;
	private ImageFetchHelper mImageFetchBackHelper;
	private OAccount mAccount;
	private OConsumer mUser;

	private View.OnClickListener mCardFrontClickListener;
	private View.OnClickListener mCardBackClickListener;
	private ActPack<Boolean> mAddPhyCardPack;
	/**
	 * Replaced in setupData by the intent's "data.mode" value.
	 */
	private int mMode = MODE_CREATE;

	protected boolean mListMyCards;

	public static void appendListMyCards(Intent intent) {
		intent.putExtra(EXTRA_KEY_LIST_MY_CARDS, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.card_edit);

		setTitle(R.string.phy_card);

		// get header
		mHeader = new ObjectSimpleHeadHolder(mContentView, R.id.header);

		mCardView = new CardViewEditHolder(mContentView);
		mCardFaces = new CardEditFaceSet(mCardView.getView(), R.id.face_set);
		mCardFaces.getView().setVisibility(View.VISIBLE);

		mHeader.setEditMode(false);
		mHeader.setShowActionButton(false);
		mHeader.setShowTriangleButton(true);
		mHeader.setOnClickNavigate(false);

		// Stays the result unless onExecuteSuccess replaces it with RESULT_OK, so leaving the
		// screen without saving reports a cancel.
		setResult(RESULT_CANCELED);
		setNeedsLogin(true);

		mListMyCards = getIntent().getBooleanExtra(EXTRA_KEY_LIST_MY_CARDS,
				false);
		if (mListMyCards) {
			HeaderView header = getHeader();
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null brand id is passed as the brand filter; mUser is read when the button
					// is clicked, after setupData has assigned it.
					Long brandId = null;
					ListDefineSpring lds = CCardIntents.listCardsOf(BaseCardEditActivity.this,
							brandId, mUser.getId(), R.string.mem_card, true);
					Intent intent = lds.buildIntent(BaseCardEditActivity.this,
							CCardIntents.getListActClass());
					startActivity(intent);
				}
			};
			HeaderViewHelper.setupButton(this, header.mButtonRight,
					R.string.my_card, false, listener);
		}

		// Must run before setupView and setupActTask, because both read mMode and mCard.
		setupData(savedInstanceState);

		setupView();
		setupActTask();
	}

	protected void setupData(Bundle savedInstanceState) {
		Intent inputIntent = getIntent();
		mMode = inputIntent.getIntExtra("data.mode", MODE_CREATE);

		// Saved state takes priority over the intent. On a first start, the card setting begins
		// empty, with no local images.
		if (savedInstanceState != null) {
			mCard = (OCard) IObjectHelper.getData(savedInstanceState,
					"data.value");
			mBrand = (OBrand) IObjectHelper.getData(savedInstanceState,
					EXTRA_KEY_CARD_BRAND);
			mCardSetting = (CardSetting) savedInstanceState
					.getSerializable(EXTRA_KEY_CARD_SETTING);
		} else {
			mCard = (OCard) IObjectHelper.getData(inputIntent,
					"data.value");
			mBrand = (OBrand) IObjectHelper.getData(inputIntent,
					EXTRA_KEY_CARD_BRAND);
			mCardSetting = new CardSetting();
		}

		// A card that arrives from neither source starts as a new CODE_128 card with a fresh
		// setting.
		if (mCard == null) {
			mCard = new OCard();
			mCard.Format = BarcodeFormat.CODE_128.name();
			mCardSetting = new CardSetting();
		}

		IClient client = BaseClientApp.getClient();
		mAccount = client.getCurrentAccount();
		// Owner is set only when an account is logged in and an active consumer exists; otherwise
		// Owner keeps its loaded value.
		if (mAccount != null) {
			mUser = AccountUtils.getActiveConsumer();
			if (mUser != null) {
				mCard.Owner = new D<OConsumer>(mUser);
			}
		}
	}

	protected void setupView() {

		boolean canHandleSpeech = IntentUtils
				.canHandleSpeechRecognize(BaseCardEditActivity.this);
		// The speech button is hidden when no app can handle speech recognition.
		ViewUtils.setVisibleOrGone(mCardView.mBtListenComments,
				canHandleSpeech);

		// Keeps mCard.Code in sync on every edit, so a state save taken mid-edit includes the
		// current text.
		mCardView.mEtCardNum.addTextChangedListener(new BaseTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				mCard.Code = ViewUtils.getText(mCardView.mEtCardNum);
			}

		});

		mCardView.mEtComments.addTextChangedListener(new BaseTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				mCard.Description = ViewUtils.getText(mCardView.mEtComments);
			}
		});

		// The add-face view and the card image share this listener, so tapping either one opens
		// the same picker for that face.
		mCardFrontClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mImageFetchFrontHelper.startActivityForResult(
						R.string.select_card_front, R.string.camera_shot,
						R.string.mobile_gallery);
			}
		};

		mCardBackClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mImageFetchBackHelper.startActivityForResult(
						R.string.select_card_back, R.string.camera_shot,
						R.string.mobile_gallery);
			}
		};

		mCardFaces.mVAddFront.setOnClickListener(mCardFrontClickListener);
		mCardFaces.mVAddBack.setOnClickListener(mCardBackClickListener);
		mCardView.mIvCardFront.setOnClickListener(mCardFrontClickListener);
		mCardView.mIvCardBack.setOnClickListener(mCardBackClickListener);

		mCardView.mFrontHolder.mIbDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears both the local path and the remote FrontFace. updateViews then shows no
				// front, and saving sends an empty FrontFace.
				mCardSetting.FrontPage = "";
				mCard.FrontFace = "";
				updateViews();
			}
		});
		
		mCardView.mBackHolder.mIbDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCardSetting.BackPage = "";
				mCard.BackFace = "";
				updateViews();
			}
		});

		// The scanner's result comes back with the "format" and "context" extras, which
		// onActivityResult copies into mCard.
		mCardView.mIbScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BaseCardEditActivity.this, BaseClientApp
						.getVisMapping().getDecodeBarcodeActivity());
				startActivityForResult(intent, REQUEST_CODE_SCAN_BARCODE);
			}
		});

		mCardView.mBtListenComments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String prompt = getString(R.string.note);
				Intent intent = IntentUtils
						.createSpeechRecognizeIntent(prompt);
				startActivityForResult(intent, REQUEST_CODE_LISTEN_COMMENTS);
			}
		});

		mHeader.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A two-item chooser: which 0 opens the brand list, and which 1 opens a text
				// editor pre-filled with the current mCard.Name.
				CharSequence[] items = new CharSequence[2];
				Resources res = getResources();
				items[0] = res.getString(R.string.select_brand);
				items[1] = res.getString(R.string.manual_input);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						BaseCardEditActivity.this).setTitle(R.string.bind_brand)
						.setItems(items,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										switch (which) {
										case 0: {
											Intent intent = GHelpIntents
													.listBrandForCardBind(BaseCardEditActivity.this);
											startActivityForResult(intent,
													REQUEST_CODE_SELECT_BRAND);
										}
											break;
										case 1: {
											Intent intent = BaseEditTextActivity
													.startActvityIntent(
															BaseCardEditActivity.this,
															R.string.brand,
															mCard.Name, BaseClientApp
															.getVisMapping()
															.getEditTextActivity());
											startActivityForResult(intent,
													REQUEST_CODE_MANUAL_INPUT_BRAND);
										}
											break;
										}
									}
								});
				builder.create().show();
			}
		});
		// Each helper gets its own target file path in the Portrait directory and its own pair of
		// request codes.
		IFileManager fm = BaseClientApp.getFileManager();
		File cardFrontFile = fm.getFile(FileType.Portrait, "card_front.jpg");
		mImageFetchFrontHelper = new ImageFetchHelper(this,
				cardFrontFile.getAbsolutePath(),
				REQUEST_CODE_FRONT_CAMERA_IMAGE,
				REQUEST_CODE_FRONT_GALLARY_IMAGE);

		File cardBackFile = fm.getFile(FileType.Portrait, "card_back.jpg");
		mImageFetchBackHelper = new ImageFetchHelper(this,
				cardBackFile.getAbsolutePath(),
				REQUEST_CODE_BACK_CAMERA_IMAGE, REQUEST_CODE_BACK_GALLARY_IMAGE);

		if (mMode == MODE_CREATE) {
			mCardView.mBtCreateOrUpdate.setText(R.string.save);
		} else {
			mCardView.mBtCreateOrUpdate.setText(R.string.update);
		}
		mCardView.mBtCreateOrUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read again here at click time, so validation and saving use the
				// field contents as they are now.
				String code = ViewUtils.getText(mCardView.mEtCardNum);
				mCard.Code = code;
				String desc = ViewUtils.getText(mCardView.mEtComments);
				mCard.Description = desc;

				// A brand counts if the card has a bound Biz or mBrand is set, which also fixes
				// BizId; a typed Name counts too. For example, no Biz, no mBrand and Name "Cafe"
				// gives BizId -1 and hasBrand true, so the code check runs next.
				boolean hasBrand = false;
				OBiz biz = D.getTyped(mCard.Biz,OBiz.class);
				if (biz == null)
				{
					biz = mBrand;
				}
				if (biz != null) {
					mCard.BizId = biz.getId();
					hasBrand = true;
				} else {
					mCard.BizId = -1L;
				}
				String name = mCard.Name;
				if (!StringUtils.isEmpty(name)) {
					hasBrand = true;
				}
				// Checks run in order: missing brand shows a toast, an invalid code for
				// mCard.Format moves focus back to the number field, and only if both pass does
				// the save pack run.
				if (!hasBrand) {
					NotificationUtils
							.showToast(
									BaseCardEditActivity.this,
									R.string.you_havent_selected_brand);
				} else if (!CardCheckUtils.isCodeStringValid(BaseCardEditActivity.this,
						code, mCard.Format)) {
					mCardView.mEtCardNum.requestFocus();
				} else {
					ActPackProcessor.newInstance(mAddPhyCardPack, "AddPhyCard")
							.executeOnHandler();
				}
			}
		});
		mCardView.fillFromData(mCard, true);
		updateViews();
	}

	protected void setupActTask() {
		// The create or update label is passed to the pack along with the header's informer and a
		// toast-style status.
		int actionStrRes = (mMode == MODE_CREATE ? R.string.create
				: R.string.update);
		mAddPhyCardPack = new SimpleRpcCallPack<Boolean>(this, actionStrRes,
				getHeader().makeIInformer(), ProcessUiType.Toast,
				StatusShowSituation.Anyway) {
			@Override
			protected Boolean executeAction(RpcError rpcError) {
				// Runs the face uploads first, then the insert or update, all reporting into the
				// same rpcError.
				IClient client = BaseClientApp.getClient();
				RpcDataAccessHelper dataAccess = RpcDataAccessHelper
						.instance(client);
				RpcInvokeHelper invokerHelper = new RpcInvokeHelper(
						client.getRpcInvoker());
				// upload image...
				// check front image
				String portraitPath = mCardSetting.FrontPage;
				// If no local image was picked (or it was deleted again), FrontFace keeps its
				// current value. If the upload fails, the old value is also kept and saving
				// continues; the failure stays recorded in rpcError.
				if (StringUtils.isEmpty(portraitPath)) {
				} else {
					DataWrapper<String> remotePath = new DataWrapper<String>();
					boolean uploadOk = invokerHelper.uploadImageFile(
							portraitPath, remotePath, rpcError);
					if (uploadOk) {
						mCard.FrontFace = remotePath.getData();
					}
				}

				// The back face follows the same rule as the front.
				portraitPath = mCardSetting.BackPage;
				if (StringUtils.isEmpty(portraitPath)) {
				} else {
					DataWrapper<String> remotePath = new DataWrapper<String>();
					boolean uploadOk = invokerHelper.uploadImageFile(
							portraitPath, remotePath, rpcError);
					if (uploadOk) {
						mCard.BackFace = remotePath.getData();
					}
				}

				// Create succeeds when the insert returns an id. Update succeeds only when exactly
				// one row changed; for example, rs 0 returns false and leads to onExecuteFail.
				if (mMode == MODE_CREATE) {
					Long id = dataAccess.insert(mCard, null, rpcError);
					return (id == null ? false : true);
				} else {
					int rs = dataAccess.update(mCard,
							"id", mCard.getId(), rpcError);
					return rs == 1;
				}
			}

			@Override
			protected boolean isDataValid(Boolean data) {
				return data;
			}

			@Override
			protected void onExecuteSuccess(Boolean data) {
				super.onExecuteSuccess(data);
				// Hands RESULT_OK back to the caller and closes the editor.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			protected boolean onExecuteFail(Boolean data, Object source) {
				// Error code 82 adds a BUSINESS_NOT_EXISTS toast before the base failure handling;
				// any other code gets only the base handling.
				if (mRpcError.hasError()) {
					int errorCode = mRpcError.getErrorCode();
					switch (errorCode) {
					case 82:
						NotificationUtils.showToast(BaseCardEditActivity.this,
								R.string.BUSINESS_NOT_EXISTS);
						break;
					}
				}
				return super.onExecuteFail(data, source);
			}

		};

	}

	@Override
	protected void onResume() {
		// Redraws from the shared state on every resume, which includes after
		// onRestoreInstanceState has replaced it.
		updateViews();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the same three values under the keys that setupData and onRestoreInstanceState
		// read back.
		outState.putSerializable(EXTRA_KEY_CARD_SETTING, mCardSetting);
		outState.putSerializable("data.value", mCard);
		outState.putSerializable(EXTRA_KEY_CARD_BRAND, mBrand);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate, so it replaces the objects setupData loaded. Listeners read these
		// fields when they fire, so they see the new objects, and onResume redraws the views from
		// them.
		mCard = (OCard) IObjectHelper.getData(savedInstanceState,
				"data.value");
		mCardSetting = (CardSetting) savedInstanceState
				.getSerializable(EXTRA_KEY_CARD_SETTING);
		mBrand = (OBrand) IObjectHelper.getData(savedInstanceState,
				EXTRA_KEY_CARD_BRAND);
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * For the header, a bound Biz comes first, then mBrand. With neither, it shows the typed Name
	 * or a "select brand" prompt, and autoPortrait lets a card face stand in as the header image.
	 */
	private void updateViews() {
		OBiz brand = D.getTyped(mCard.Biz,OBiz.class);
		if (brand == null) {
			brand = mBrand;
		}
		boolean autoPortrait = false;
		if (brand != null) {
			mHeader.fillFromData(brand);
		} else {
			autoPortrait = true;
			String name = mCard.Name;
			if (StringUtils.isEmpty(name)) {
				ViewUtils.setTextRes(mHeader.getActiveTextView(),
						R.string.select_brand);
			} else {
				ViewUtils.setText(mHeader.getActiveTextView(), name);
			}
		}
		
		boolean frontIsLocal = false;
		
		String frontPath = null;
		// Local paths from mCardSetting take priority over the card's remote faces.
		mCardFaces.updateVisual(mCard, mCardSetting);
		mCardView.fillFromData(mCard, false);

		// For example, FrontPage set to the picked file with FrontFace also set: the local file is
		// shown, and frontIsLocal is true for the portrait.
		String localFront = mCardSetting.FrontPage;
		if (StringUtils.isEmpty(localFront)) {
			String front = mCard.FrontFace;
			if (!StringUtils.isEmpty(front)) {
				frontIsLocal = false;
				frontPath = front;
			}
			mCardView.fillFrontPage(mCard);
		} else {
			frontIsLocal = true;
			frontPath = localFront;
			mCardView.fillFrontPage(localFront);			
		}

		boolean backIsLocal = false;
		
		String backPath = null;
		String localBack = mCardSetting.BackPage;
		if (StringUtils.isEmpty(localBack)) {
			String back = mCard.BackFace;
			if (!StringUtils.isEmpty(back)) {
				backIsLocal = false;
				backPath = back;
			}
			mCardView.fillBackPage(mCard);
		} else {
			backIsLocal = true;
			backPath = localBack;
			mCardView.fillBackPage(localBack);
		}
		
		// without a brand, show the card face (front first, then back) as the header portrait
		if (autoPortrait) {
			// Front first, then back. isLoc decides between loading a local file and fetching a
			// remote image, and with no path at all the default card face drawable is shown.
			String path = frontPath;
			boolean isLoc = frontIsLocal;
			if (StringUtils.isEmpty(path)) {
				path = backPath;
				isLoc = backIsLocal;
			}
			
			if (StringUtils.isEmpty(path)) {
				mHeader.mIvPortrait
				.setImageResource(R.drawable.default_card_face);
			} else if (isLoc) {
				File file = new File(path);
				ViewUtils.setImage(mHeader.mIvPortrait,
						ImageSize.getPortraitSize(this), file, null);
			} else {
				ViewUtils.setImageRemote(mHeader.mIvPortrait,
						ImageSize.getPortraitSize(this),
						ImageScaleMethod.Expand, path,
						FileType.Image,
						false, R.drawable.icon_phy_card_front, true);			
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each image helper is asked first. When one reports that it handled the result, its new
		// local path goes into mCardSetting; other request codes are handled below only on
		// RESULT_OK.
		if (mImageFetchFrontHelper.onActivityResult(requestCode, resultCode,
				data)) {
			String portrait = mImageFetchFrontHelper.getPortraitPath();
			mCardSetting.FrontPage = portrait;
			updateViews();
		} else if (mImageFetchBackHelper.onActivityResult(requestCode,
				resultCode, data)) {
			String portrait = mImageFetchBackHelper.getPortraitPath();
			mCardSetting.BackPage = portrait;
			updateViews();
		}else if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_SCAN_BARCODE) {
				mCard.Format = data.getStringExtra("format");
				mCard.Code = data.getStringExtra("context");
				updateViews();
			} else if (requestCode == REQUEST_CODE_LISTEN_COMMENTS) {
				ArrayList<String> matches = IntentUtils
						.parseSpeechRecognizeData(data);
				// Only the first speech match is used. An empty list or empty text leaves
				// Description unchanged, though the views are still redrawn.
				String found = "";
				for (String text : matches) {
					found = text;
					break;
				}
				if (!StringUtils.isEmpty(found)) {
					mCard.Description = found;
				}
				updateViews();
			} else if (requestCode == REQUEST_CODE_SELECT_BRAND) {
				// A chosen brand clears the typed Name and the bound Biz, so mBrand drives both
				// the header and BizId at save.
				OBrand brand = (OBrand) Constants.Data.getIntentData(data);
				if (brand != null) {
					mCard.Name = "";
					mCard.Biz = null;
					mBrand = brand;
				}
				updateViews();
			} else if (requestCode == REQUEST_CODE_MANUAL_INPUT_BRAND) {
				// A typed name clears the brand, the bound Biz and BizId (set to -1); an empty
				// result changes nothing.
				String bizName = BaseEditTextActivity.parseResultData(data);
				if (!StringUtils.isEmpty(bizName)) {
					mBrand = null;
					mCard.Biz = null;
					mCard.BizId = -1L;
					mCard.Name = bizName;
				}
				updateViews();
			}
		}
		// The superclass receives every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
