// 替身: zrc.widget 下拉刷新、上拉加载更多列表库（没有仓库提供此库），只有应用调用的成员。
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;

public class ZrcListView extends ListView implements AbsListView.OnScrollListener {
	public interface OnStartListener {
		void onStart();
	}

	public interface OnItemClickListener {
		void onItemClick(ZrcListView parent, android.view.View view, int position, long id);
	}

	private OnStartListener onRefreshStart, onLoadMoreStart;
	private SimpleHeader header;
	private SimpleFooter footer;
	private int topIn, bottomIn;
	private boolean refreshing, loadMore, loading;
	private int first, last = -1;// 上次可见的首行、末行
	private float downY;

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		onRefreshStart = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		onLoadMoreStart = listener;
	}

	// position 为适配器中的位置，不算刷新头
	public void setOnItemClickListener(OnItemClickListener listener) {
		super.setOnItemClickListener((parent, view, position, id) ->
				listener.onItemClick(this, view, position - getHeaderViewsCount(), id));
	}

	public void setHeadable(SimpleHeader h) {
		if (header != null) {
			removeHeaderView(header);
		}
		addHeaderView(h, null, false);
		header = h;
	}

	public void setFootable(SimpleFooter f) {
		if (footer != null && removeFooterView(footer)) {
			addFooterView(f, null, false);
		}
		footer = f;
	}

	public void setItemAnimForTopIn(int anim) {
		topIn = anim;
	}

	public void setItemAnimForBottomIn(int anim) {
		bottomIn = anim;
	}

	// 开始刷新，已在刷新中则不再回调
	public void refresh() {
		header.setText("刷新中...");
		if (refreshing) {
			return;
		}
		refreshing = true;
		stopLoadMore();// 第一页到了再开启加载更多
		onRefreshStart.onStart();
	}

	public void setRefreshSuccess(String msg) {
		refreshing = false;
		header.setText(msg);
	}

	public void setRefreshFail(String msg) {
		setRefreshSuccess(msg);
	}

	public void startLoadMore() {
		loadMore = true;
		if (getFooterViewsCount() == 0) {
			addFooterView(footer, null, false);
		}
	}

	public void setLoadMoreSuccess() {
		loading = false;
		footer.setText("");
	}

	public void stopLoadMore() {
		loadMore = false;
		loading = false;
		removeFooterView(footer);
	}

	// 在顶部下拉则刷新
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
		} else if (e.getAction() == MotionEvent.ACTION_UP && e.getY() - downY > 100 && getFirstVisiblePosition() == 0) {
			refresh();
		}
		return super.dispatchTouchEvent(e);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstItem, int count, int total) {
		if (count == 0) {
			return;
		}
		// 到达末行则加载更多
		if (loadMore && !loading && firstItem + count >= total) {
			loading = true;
			footer.setText("加载中...");
			onLoadMoreStart.onStart();
		}
		// 从顶部或底部进入的行播放入场动画
		if (firstItem < first) {
			getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getContext(), topIn));
		}
		if (firstItem + count - 1 > last) {
			getChildAt(count - 1).startAnimation(AnimationUtils.loadAnimation(getContext(), bottomIn));
		}
		first = firstItem;
		last = firstItem + count - 1;
	}
}
