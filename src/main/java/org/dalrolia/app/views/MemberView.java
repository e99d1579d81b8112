/*
 * Builds the list row for one member. The constructor inflates the member item layout, finds the
 * picture and three text fields, and fills them from the Member, so getView returns a ready view
 * right after construction. The picture is read from the app's assets. Its height is set from its
 * measured width after the first layout pass.
 */
package org.dalrolia.app.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.dalrolia.app.R;
import org.dalrolia.app.models.Member;

public class MemberView {

	private Context mContext;
	private Member mMember;
	private LayoutInflater mInflater;


	private View mMemberView;
	private ImageView mPicture;
	private TextView mName;
	private TextView mProfession;
	private TextView mCountry;


	public MemberView(Context context, Member m) {
		super();
		this.mContext = context;
		this.mMember = m;
		initialize();
	}



	private void initialize() {
		initializeObjects();
		initializeViews();
		fillViewsData();

	}

	private void initializeObjects() {
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	private void initializeViews() {
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the caller must attach the returned root, which getView
		// hands out.
		mMemberView = mInflater.inflate(R.layout.view_members_item, null);

		mPicture=(ImageView)mMemberView.findViewById(R.id.member_picture);
		
		mName=(TextView)mMemberView.findViewById(R.id.member_name);
		mProfession=(TextView)mMemberView.findViewById(R.id.member_profession);
		mCountry=(TextView)mMemberView.findViewById(R.id.member_country);

		// once measured, give the picture a fixed height/width ratio
		ViewTreeObserver vto = mPicture.getViewTreeObserver();
		// Runs after the first layout, when the width is known, and removes itself so the resize
		// happens only once. For example, a width of 200 gives a height of (int)226.14 = 226. The
		// new params carry only width and height.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				mPicture.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				mPicture.setLayoutParams(new LinearLayout.LayoutParams(
						mPicture.getMeasuredWidth(),
						(int)(mPicture.getMeasuredWidth()*1.130718954248366))
						);
			}
		});

	}

	private void fillViewsData() {
		try {
			mName.setText(mMember.getName());
			mProfession.setText(mMember.getProfession());
			// The base size is set before the length check, so a long profession shrinks by 7px
			// from that base, for example from 30px to 23px.
			mProfession.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
					.getResources().getDimensionPixelSize(
							R.dimen.about_member_info_textSize));

			if(mMember.getProfession().length()>85){//long professions get a font 7px smaller
				mProfession.setTextSize(TypedValue.COMPLEX_UNIT_PX, mProfession.getTextSize()-7);
			}

				mCountry.setText(mMember.getCountry());

                // Read from assets/members/ by the member's picture name. An IOException is
                // printed and swallowed, which leaves the texts set and the picture unset.
                InputStream picture = mContext.getAssets().open("members/" + mMember.getPicture());
                Drawable d = Drawable.createFromStream(picture, null);
                picture.close();
                mPicture.setImageDrawable(d);


		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public View getView() {
		return mMemberView;
	}

}
