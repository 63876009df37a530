/*
 * Binds the card editor's views once and fills them either from a saved card or from locally
 * picked image files. fetchViews builds one FaceHolder for the front group and one for the back
 * group, and takes each face's image view from its holder, so mIvCardFront is the same view as
 * mFrontHolder.mIvFace. The OCard overloads load faces from the card's server paths. The String
 * overloads show a local file instead.
 */
package com.melvavex.hiicard.client.view.body;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melvavex.R;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.client.view.body.CardViewReadHolder.FaceHolder;
import com.melvavex.hiicard.logic.data.object.OCard;

/** The card editor's fields: code (with scan), note (with speech), faces and the save button. */
public class CardViewEditHolder extends AViewHolder {
	public EditText mEtCardNum;
	public EditText mEtComments;
	public ImageButton mIbScan;
	public ImageButton mBtListenComments;
	public FaceHolder mFrontHolder;
	public FaceHolder mBackHolder;
	public ImageView mIvCardFront;
	public ImageView mIvCardBack;
	public Button mBtCreateOrUpdate;

	public CardViewEditHolder(View root) {
		super(root);
	}

	@Override
	protected void fetchViews(View view) {
		mEtCardNum = (EditText) view.findViewById(R.id.etCardNum_content);
		mEtComments = (EditText) view.findViewById(R.id.etComments);
		mIbScan = (ImageButton) view.findViewById(R.id.ibScan);
		mBtListenComments = (ImageButton) view.findViewById(R.id.ibListenNote);
		// FaceHolder looks up its image and delete button inside the given group, so both faces
		// share one sub-layout and its ids.
		mFrontHolder = new FaceHolder(view, R.id.vgFrontFace);
		mBackHolder = new FaceHolder(view, R.id.vgBackFace);
		// These reuse the views the face holders already found; they are not new lookups.
		mIvCardFront = mFrontHolder.mIvFace;
		mIvCardBack = mBackHolder.mIvFace;
		mBtCreateOrUpdate = (Button) view.findViewById(R.id.btSave);
	}

	/** Puts the card's code and note in the fields; init also focuses the code field. */
	public void fillFromData(OCard card, boolean init) {
		// setIfChanged calls setText only when the text differs, so refilling with the same card
		// leaves the fields untouched.
		setIfChanged(mEtCardNum, card.Code);
		setIfChanged(mEtComments, card.Description);
		if (init)
			mEtCardNum.requestFocus();
	}

	private static void setIfChanged(EditText et, String s) {
		// A null code or note counts as empty, so an empty field given null is not rewritten.
		if (s == null)
			s = "";
		if (!s.equals(et.getText().toString()))
			et.setText(s);
	}

	public void fillFrontPage(OCard card) {
		mFrontHolder.fillRemote(card.FrontFace);
	}

	/**
	 * Unlike the card overload, a local path always makes the face visible.
	 */
	public void fillFrontPage(String localPath) {
		mFrontHolder.fillLocal(localPath);
	}

	public void fillBackPage(OCard card) {
		mBackHolder.fillRemote(card.BackFace);
	}

	public void fillBackPage(String localPath) {
		mBackHolder.fillLocal(localPath);
	}
}
