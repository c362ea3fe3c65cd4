/*
 * Feeds the home screen list from a flat list of HomeEntity objects, and shows each one as one of
 * three row layouts picked by the entity's key: a block of up to three news items, a single
 * advert, or a bar that opens the host activity's side menu. getItemViewType maps the key to a
 * layout type. getView inflates that layout once per recycled view, caches its children in a
 * ViewHolder, then binds the entity's data list into it. Clicks go through ItemClickListener,
 * which carries an action key and a payload and forwards to TemplateLogic, VideoPlayerHelper or
 * the activity's menu. TextGlobalLayoutListener cuts news titles and summaries longer than two
 * lines once layout is done.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;

import net.dravator.d0117.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.bean.HomeEntity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.help.VideoPlayerHelper;

public class HomeAdapter extends BaseAdapter {

	/**
	 * Row layout types returned by getItemViewType. ListView keeps a separate recycle pool per
	 * type, so each value must stay below the count from getViewTypeCount.
	 */
	private final int NEWS_TXT_TYPE = 0;
	private final int NEWS_VIDEO_TYPE = 1;
	private final int NEWS_ADV_TYPE = 2;
	public static final int NEWS_MORE_TYPE = 3;

	/**
	 * Created lazily by the first addList, so until then getCount reports 0 and getItem returns
	 * null.
	 */
	private ArrayList<Object> alObjects;
	private LayoutInflater mInflater;
	private FragmentHomeActivity activity;

	public HomeAdapter(FragmentHomeActivity activity) {
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}

	/**
	 * Appends rather than replaces. The adapter never calls notifyDataSetChanged itself, so the
	 * list only redraws once the caller does.
	 */
	public void addList(ArrayList<Object> alObject) {
		if (alObjects == null) {
			alObjects = new ArrayList<Object>();
		}
		alObjects.addAll(alObject);
	}

	/**
	 * Empties the list but keeps the instance, so later addList calls reuse it.
	 */
	public void clear() {
		if (alObjects != null) {
			alObjects.clear();
		}
	}

	@Override
	public int getCount() {
		return alObjects == null ? 0 : alObjects.size();
	}

	public int getSize() {
		return alObjects == null ? 0 : alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return alObjects == null ? null : alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Every item is cast to HomeEntity, so the list may only hold that type. The entity key,
		// one of ItemClickListener's constants, becomes a layout type: 50001 gives 0 (news), 50003
		// gives 2 (advert) and 50006 gives 3 (more bar). Any other key is returned unchanged.
		HomeEntity homeEntity = (HomeEntity) getItem(position);
		int key = homeEntity.getKey();
		switch (key) {
		case ItemClickListener.NEWS_CONTENT:
			key = NEWS_TXT_TYPE;
			break;
		case ItemClickListener.NEWS_ADV_CONTENT:
			key = NEWS_ADV_TYPE;
			break;
		case ItemClickListener.OPEN_DRAWER:
			key = NEWS_MORE_TYPE;
			break;
		default:
			break;
		}
		return key;
	}

	@Override
	public int getViewTypeCount() {
		// ListView sizes its recycling pools by this count and expects every getItemViewType
		// result to fall between 0 and 5.
		return 6;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		ViewHolder holder;
		// A view is only inflated when ListView has nothing to recycle. Recycling is per type, so
		// a reused convertView already has this type's layout, and its tag is the ViewHolder built
		// here.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {

			case NEWS_TXT_TYPE:
				convertView = mInflater.inflate(R.layout.home_news_txt_layout,
						null);

				holder.ivNewsImgOne = (ImageView) convertView
						.findViewById(R.id.ivNewsImgOne);
				holder.videoPlayOne = (ImageView) convertView
						.findViewById(R.id.videoPlayOne);
				holder.tvNewsTxtOne = (TextView) convertView
						.findViewById(R.id.tvNewsTxtOne);
				holder.tvNewssummaryOne = (TextView) convertView
						.findViewById(R.id.tvNewssummaryOne);
				holder.llNewsLayoutOne = (LinearLayout) convertView
						.findViewById(R.id.llNewsLayoutOne);

				holder.ivNewsImgTwo = (ImageView) convertView
						.findViewById(R.id.ivNewsImgTwo);
				holder.videoPlayTwo = (ImageView) convertView
						.findViewById(R.id.videoPlayTwo);
				holder.tvNewsTxtTwo = (TextView) convertView
						.findViewById(R.id.tvNewsTxtTwo);
				holder.tvNewssummaryTwo = (TextView) convertView
						.findViewById(R.id.tvNewssummaryTwo);
				holder.llNewsLayoutTwo = (LinearLayout) convertView
						.findViewById(R.id.llNewsLayoutTwo);

				holder.ivNewsImgThree = (ImageView) convertView
						.findViewById(R.id.ivNewsImgThree);
				holder.videoPlayThree = (ImageView) convertView
						.findViewById(R.id.videoPlayThree);
				holder.tvNewsTxtThree = (TextView) convertView
						.findViewById(R.id.tvNewsTxtThree);
				holder.tvNewssummaryThree = (TextView) convertView
						.findViewById(R.id.tvNewssummaryThree);
				holder.llNewsLayoutThree = (LinearLayout) convertView
						.findViewById(R.id.llNewsLayoutThree);

				// These listeners trim the first text bound into a newly inflated row after its
				// first layout.
				holder.tvNewsTxtOne.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new TextGlobalLayoutListener(holder.tvNewsTxtOne));
				holder.tvNewssummaryOne.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new TextGlobalLayoutListener(
										holder.tvNewssummaryOne));

				holder.tvNewsTxtTwo.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new TextGlobalLayoutListener(holder.tvNewsTxtTwo));
				holder.tvNewssummaryTwo.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new TextGlobalLayoutListener(
										holder.tvNewssummaryTwo));
				holder.tvNewsTxtThree.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new TextGlobalLayoutListener(
										holder.tvNewsTxtThree));
				holder.tvNewssummaryThree.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new TextGlobalLayoutListener(
										holder.tvNewssummaryThree));
				break;
			case NEWS_ADV_TYPE:
				convertView = mInflater.inflate(R.layout.home_advert_layout,
						null);

				holder.ivAdvertImg = (ImageView) convertView
						.findViewById(R.id.ivAdvertImg);
				holder.tvBigAdvertTxtNewsTitle = (TextView) convertView
						.findViewById(R.id.tvBigAdvertTxtNewsTitle);
				holder.ibtnAdvert = (ImageButton) convertView
						.findViewById(R.id.ibtnAdvert);
				holder.advertframeLayout = (FrameLayout) convertView
						.findViewById(R.id.advertframeLayout);

				break;
			case NEWS_MORE_TYPE:
				convertView = mInflater.inflate(R.layout.more_column_bar_layout,
						null);
				holder.frameMoreColumn = (FrameLayout) convertView
						.findViewById(R.id.frameMoreColumn);
				break;
			default:
				break;
			}

			// The holder is stored on the view so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ArrayList<Object> homeItemEntity = null;
		switch (type) {
		case NEWS_TXT_TYPE:

			homeItemEntity = ((HomeEntity) getItem(position)).getData();

			if (homeItemEntity != null) {

				// All three slots are hidden first so a recycled row does not keep slots from the
				// entity it showed before. Only slots with data are shown again below: a list of
				// two NewsModel shows slots one and two and leaves three hidden. Entries past
				// index 2 are ignored.
				holder.llNewsLayoutOne.setVisibility(View.GONE);
				holder.llNewsLayoutTwo.setVisibility(View.GONE);
				holder.llNewsLayoutThree.setVisibility(View.GONE);
				if (homeItemEntity.size() > 0) {
					// A ClassCastException or any other error in a slot is swallowed, which leaves
					// that slot and the later ones in whatever state they had reached.
					try {
						NewsModel itemEntityNewsOne = (NewsModel) homeItemEntity
								.get(0);

						holder.llNewsLayoutOne.setVisibility(View.VISIBLE);
						holder.llNewsLayoutOne
								.setOnClickListener(new ItemClickListener(
										ItemClickListener.NEWS_CONTENT,
										itemEntityNewsOne));
						String imgUrlOne = itemEntityNewsOne.getImgUrl();
						int newTypeOne = itemEntityNewsOne.getNewsType();
						String descriptionOne = itemEntityNewsOne
								.getDescription();
						// The image shows only for a URL with non-whitespace characters. A null or
						// blank URL hides the image view so the text takes its space.
						if (imgUrlOne != null && imgUrlOne.trim().length() > 0) {
							holder.ivNewsImgOne.setVisibility(View.VISIBLE);
							ImageLoaderUtil.displayImage(holder.ivNewsImgOne,
									imgUrlOne);
						} else {
							holder.ivNewsImgOne.setVisibility(View.GONE);
						}
						// 100002 为视频新闻
						if (newTypeOne == 100002) {
							holder.videoPlayOne.setVisibility(View.VISIBLE);
						} else {
							holder.videoPlayOne.setVisibility(View.GONE);
						}
						// With a summary, the title is forced onto one line so title and summary
						// fit together. Without one, the title may wrap and is later cut to two
						// lines by TextGlobalLayoutListener.
						if (!TextUtils.isEmpty(descriptionOne)) {
							holder.tvNewssummaryOne.setVisibility(View.VISIBLE);
							holder.tvNewssummaryOne.setText(descriptionOne);
							holder.tvNewsTxtOne.setSingleLine(true);
						} else {
							holder.tvNewssummaryOne.setVisibility(View.GONE);
							holder.tvNewsTxtOne.setSingleLine(false);
						}
						holder.tvNewsTxtOne
								.setText(itemEntityNewsOne.getTitle());
						if (homeItemEntity.size() > 1) {
							NewsModel itemEntityNewsTwo = (NewsModel) homeItemEntity
									.get(1);

							holder.llNewsLayoutTwo.setVisibility(View.VISIBLE);
							holder.llNewsLayoutTwo
									.setOnClickListener(new ItemClickListener(
											ItemClickListener.NEWS_CONTENT,
											itemEntityNewsTwo));
							String imgUrlTwo = itemEntityNewsTwo.getImgUrl();
							int newTypeTwo = itemEntityNewsTwo.getNewsType();
							String descriptionTwo = itemEntityNewsTwo
									.getDescription();
							if (imgUrlTwo != null && imgUrlTwo.trim().length() > 0) {
								holder.ivNewsImgTwo.setVisibility(View.VISIBLE);
								ImageLoaderUtil.displayImage(holder.ivNewsImgTwo,
										imgUrlTwo);
							} else {
								holder.ivNewsImgTwo.setVisibility(View.GONE);
							}
							if (newTypeTwo == 100002) {
								holder.videoPlayTwo.setVisibility(View.VISIBLE);
							} else {
								holder.videoPlayTwo.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(descriptionTwo)) {
								holder.tvNewssummaryTwo
										.setVisibility(View.VISIBLE);
								holder.tvNewssummaryTwo.setText(descriptionTwo);
								holder.tvNewsTxtTwo.setSingleLine(true);

							} else {
								holder.tvNewssummaryTwo
										.setVisibility(View.GONE);
								holder.tvNewsTxtTwo.setSingleLine(false);
							}
							holder.tvNewsTxtTwo.setText(itemEntityNewsTwo
									.getTitle());
						}
						if (homeItemEntity.size() > 2) {
							NewsModel itemEntityNewsThree = (NewsModel) homeItemEntity
									.get(2);

							holder.llNewsLayoutThree.setVisibility(View.VISIBLE);
							holder.llNewsLayoutThree
									.setOnClickListener(new ItemClickListener(
											ItemClickListener.NEWS_CONTENT,
											itemEntityNewsThree));
							String imgUrlThree = itemEntityNewsThree.getImgUrl();
							int newTypeThree = itemEntityNewsThree.getNewsType();
							String descriptionThree = itemEntityNewsThree
									.getDescription();
							if (imgUrlThree != null && imgUrlThree.trim().length() > 0) {
								holder.ivNewsImgThree.setVisibility(View.VISIBLE);
								ImageLoaderUtil.displayImage(holder.ivNewsImgThree,
										imgUrlThree);
							} else {
								holder.ivNewsImgThree.setVisibility(View.GONE);
							}
							if (newTypeThree == 100002) {
								holder.videoPlayThree.setVisibility(View.VISIBLE);
							} else {
								holder.videoPlayThree.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(descriptionThree)) {
								holder.tvNewssummaryThree
										.setVisibility(View.VISIBLE);
								holder.tvNewssummaryThree
										.setText(descriptionThree);
								holder.tvNewsTxtThree.setSingleLine(true);

							} else {
								holder.tvNewssummaryThree
										.setVisibility(View.GONE);
								holder.tvNewsTxtThree.setSingleLine(false);
							}
							holder.tvNewsTxtThree.setText(itemEntityNewsThree
									.getTitle());
						}
					} catch (Exception e) {

					}
					// The text set above replaces any earlier trimmed text, so each view needs a
					// fresh two-line check on the next layout pass.
					holder.tvNewsTxtOne.getViewTreeObserver()
							.addOnGlobalLayoutListener(
									new TextGlobalLayoutListener(
											holder.tvNewsTxtOne));
					holder.tvNewssummaryOne.getViewTreeObserver()
							.addOnGlobalLayoutListener(
									new TextGlobalLayoutListener(
											holder.tvNewssummaryOne));

					holder.tvNewsTxtTwo.getViewTreeObserver()
							.addOnGlobalLayoutListener(
									new TextGlobalLayoutListener(
											holder.tvNewsTxtTwo));
					holder.tvNewssummaryTwo.getViewTreeObserver()
							.addOnGlobalLayoutListener(
									new TextGlobalLayoutListener(
											holder.tvNewssummaryTwo));
					holder.tvNewsTxtThree.getViewTreeObserver()
							.addOnGlobalLayoutListener(
									new TextGlobalLayoutListener(
											holder.tvNewsTxtThree));
					holder.tvNewssummaryThree.getViewTreeObserver()
							.addOnGlobalLayoutListener(
									new TextGlobalLayoutListener(
											holder.tvNewssummaryThree));
				}
			}
			break;
		case NEWS_ADV_TYPE:
			homeItemEntity = ((HomeEntity) getItem(position)).getData();
			// Only the first entry of the data list is shown, cast to ShowLinkedModel. If the cast
			// fails, the exception is swallowed and the row is left partly bound. A null or empty
			// list hides the whole advert frame.
			if (homeItemEntity != null && homeItemEntity.size() > 0) {
				holder.advertframeLayout.setVisibility(View.VISIBLE);
				try {
					if (holder.advertframeLayout != null) {
						ShowLinkedModel homeItemEntityAdv = (ShowLinkedModel) homeItemEntity
								.get(0);
						// Only the button reacts to clicks, and it opens the advert through
						// skipToTemplate.
						holder.ibtnAdvert
								.setOnClickListener(new ItemClickListener(
										ItemClickListener.NEWS_ADV_CONTENT,
										homeItemEntityAdv));
						ImageLoaderUtil.displayImage(holder.ivAdvertImg, homeItemEntityAdv.getImgUrl());
						holder.tvBigAdvertTxtNewsTitle.setText(homeItemEntityAdv.getTitle());
					}
				} catch (Exception e) {

				}
			} else {
				holder.advertframeLayout.setVisibility(View.GONE);

			}
			break;
		case NEWS_MORE_TYPE:
			// frameMoreColumn is only set when the row was inflated as the more bar, hence the
			// null check.
			if (holder.frameMoreColumn != null) {
				holder.frameMoreColumn.setOnClickListener(new ItemClickListener(
						ItemClickListener.OPEN_DRAWER, null));
			}
			break;

		}
		return convertView;
	}

	/**
	 * Pairs an action key with a payload object. For the three content keys, onClick checks the
	 * payload with instanceof before casting, so a null or wrongly typed payload makes the click
	 * do nothing. OPEN_DRAWER ignores the payload. The same constants serve as HomeEntity keys in
	 * getItemViewType.
	 */
	public class ItemClickListener implements View.OnClickListener {

		public static final int NEWS_CONTENT = 50001;
		public static final int NEWS_VIDEO_CONTENT = 50002;
		public static final int NEWS_ADV_CONTENT = 50003;
		public static final int OPEN_DRAWER = 50006;
		private Object homeItemEntity;
		private int key;

		public ItemClickListener(int key, Object homeItemEntity) {
			this.homeItemEntity = homeItemEntity;
			this.key = key;
		}

		@Override
		public void onClick(View v) {

			switch (key) {
			case ItemClickListener.NEWS_CONTENT:
				if (homeItemEntity instanceof NewsModel) {
					NewsModel newsModle = (NewsModel) homeItemEntity;
					TemplateLogic.skipToDetail(activity,
							newsModle);

				}
				break;
			// Plays the model's video URL through VideoPlayerHelper, with the activity as context.
			case ItemClickListener.NEWS_VIDEO_CONTENT:
				if (homeItemEntity instanceof NewsModel) {
					NewsModel videoModel = (NewsModel) homeItemEntity;
					VideoPlayerHelper.palyVideo(videoModel.getVideoUrl(),
							activity, null);
				}
				break;

			case ItemClickListener.NEWS_ADV_CONTENT:
				if (homeItemEntity instanceof ShowLinkedModel) {
					ShowLinkedModel showModel = (ShowLinkedModel) homeItemEntity;

					TemplateLogic.skipToTemplate(activity, showModel, 1);
				}

				break;
			case ItemClickListener.OPEN_DRAWER:
				// Opens the side menu held in the activity's public menu field.
				activity.menu.showMenu();
				break;

			}
		}

	}

	/**
	 * Cuts a TextView to at most two lines ending in "..." once its layout is known. getLineCount
	 * and getLayout only reflect the real wrapping after layout.
	 */
	class TextGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		// 显示内容

		private TextView mTextView;

		public TextGlobalLayoutListener(TextView textView) {
			mTextView = textView;
		}

		@Override
		public void onGlobalLayout() {
			ViewTreeObserver observer = mTextView.getViewTreeObserver();
			observer.removeOnGlobalLayoutListener(this); // 每次绑定都会重新添加，执行一次即移除
			// Example: if the text wraps to four lines and the second line ends at character 40,
			// getLineEnd(1) is 40. Characters 0 to 36 are kept and "..." is appended, giving 40
			// characters that fit in the same two lines. Setting the text starts another layout,
			// but this listener was already removed, so it does not run again.
			if (mTextView.getLineCount() > 2) {
				int lineEndIndex = mTextView.getLayout().getLineEnd(1);

				String text = mTextView.getText().subSequence(0,
						lineEndIndex - 3)
						+ "...";
				mTextView.setText(text);
			}
		}

	}

	/**
	 * A single holder type serves all three layouts. Only the fields for the layout it was built
	 * with are non-null.
	 */
	public static class ViewHolder {
		ImageView ivNewsImgOne;
		ImageView videoPlayOne;
		TextView tvNewsTxtOne;
		TextView tvNewssummaryOne;
		LinearLayout llNewsLayoutOne;

		ImageView ivNewsImgTwo;
		ImageView videoPlayTwo;
		TextView tvNewsTxtTwo;
		TextView tvNewssummaryTwo;
		LinearLayout llNewsLayoutTwo;

		ImageView ivNewsImgThree;
		ImageView videoPlayThree;
		TextView tvNewsTxtThree;
		TextView tvNewssummaryThree;
		LinearLayout llNewsLayoutThree;

		ImageView ivAdvertImg;
		TextView tvBigAdvertTxtNewsTitle;
		ImageButton ibtnAdvert;

		FrameLayout frameMoreColumn;

		FrameLayout advertframeLayout;

	}

}
