/*
 * Shows adapter items as a vertical stack of overlapping cards, each placed cardOffset below the
 * one before, that the user scrolls by flinging. Touch events go both to the view and to a
 * GestureDetector; a fling drives a Scroller and requests a layout. Each onLayout turns the
 * scroller's position into a delta, recycles cards that left the window, fills gaps from the
 * adapter and lays out and scales the cards. currentY, nextY, displayOffset, topIndex and
 * bottomIndex carry the scroll state between passes, and setAdapter rebuilds all of it.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;

import java.util.LinkedList;
import java.util.Queue;

public class CardsDeckView extends AdapterView<ListAdapter> {

  /**
   * Logging for this view; currently does nothing.
   */
  public static class DeckLogger {
    public static void log(String tag, String message) {
    }
  }

  static final String logTag = CardsDeckView.class.getSimpleName();

  public boolean enabled = true;

  AdapterView.OnItemSelectedListener onItemSelectedListener;

  AdapterView.OnItemClickListener onItemClickListener;

  AdapterView.OnItemLongClickListener onItemLongClickListener;
  protected ListAdapter adapter;

  /**
   * Vertical distance in pixels between the tops of consecutive cards, 37 dp rounded to the
   * nearest pixel; cards taller than this overlap.
   */
  private int cardOffset;
  protected Scroller scroller;
  /**
   * nextY is the scroll position wanted at the next layout, and currentY is the position the cards
   * were last laid out for; their difference moves the cards.
   */
  protected int nextY;
  protected int currentY;

  private GestureDetector gestureDetector;

  /**
   * Adapter index of the item just above the first attached card, -1 when item 0 is attached;
   * bottomIndex is the next item to attach below the last card.
   */
  int topIndex = -1;
  private int bottomIndex = 0;
  private int widgetHeight;
  /**
   * Stays Integer.MAX_VALUE until rebuild sets it to the content height minus widgetHeight,
   * floored at 0.
   */
  private int maxY = Integer.MAX_VALUE;
  /**
   * Top y of the first attached card. It moves by delta on each pass, goes down by cardOffset when
   * a top card is dropped and up by cardOffset for each card added above.
   */
  private int displayOffset = 0;
  /**
   * Cards removed by removeNonVisibleItems are handed back to the adapter as convertView; poll
   * gives null when the queue is empty.
   */
  private Queue<View> recycledViews = new LinkedList<View>();
  /**
   * When true, the next onLayout clears every card and rebuilds the stack at the last scroll
   * position.
   */
  boolean needsReset = false;
  private int bottomEdge = 0;

  public CardsDeckView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initialize();
  }

  private void fillListBottom(int position, int offset) {
    DeckLogger.log(logTag, "fillListBottom(): " + position);

    // Adds the next item while its slot, shifted by the pending delta, starts above widgetHeight.
    // With widgetHeight 300, cardOffset 74 and an empty deck, slots 0, 74, 148, 222 and 296 are
    // filled and 370 stops, so 5 cards are added.
    while (position + offset < widgetHeight && bottomIndex < adapter.getCount()) {
      View child = adapter.getView(bottomIndex, recycledViews.poll(), this);
      resetView(child);
      addAndMeasureView(child, -1);
      position += cardOffset;
      if (bottomIndex == adapter.getCount() - 1) {
        DeckLogger.log(logTag,
          "fillListBottom: CurrentY: " + currentY + " BottomEdge: " + position + " Height: "
            + getHeight() + " MaxY: " + maxY);
      }
      if (maxY < 0) {
        maxY = 0;
      }
      bottomIndex++;
    }
    bottomEdge = position;
  }

  private void resetView(View child) {
    child.setScaleX(0);
    child.setTranslationY(0);
  }

  // Adds the child to this view and measures it to the available width
  private void addAndMeasureView(View child, int index) {
    ViewGroup.LayoutParams params = child.getLayoutParams();
    if (params == null) {
      params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    // Index -1 appends below the existing cards and 0 inserts at the top; addViewInLayout does not
    // request another layout while onLayout is running.
    addViewInLayout(child, index, params, true);
    final int itemWidth = getWidth() - (getPaddingLeft() + getPaddingRight());
    child.measure(
      MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.AT_MOST),
      MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
  }

  private synchronized void initialize() {
    topIndex = -1;
    bottomIndex = 0;
    displayOffset = 0;
    currentY = 0;
    nextY = 0;
    maxY = Integer.MAX_VALUE;
    scroller = new Scroller(getContext());
    gestureDetector = new GestureDetector(getContext(), gestureListener) ;
    float scale = getResources().getDisplayMetrics().density;
    // At density 2.0, 37 * 2 + 0.5 = 74.5, which truncates to 74.
    cardOffset = (int) (37 * scale + 0.5f);
  }

  private void fillList(final int delta) {
    DeckLogger.log(logTag, "fillList() Child count: " + getChildCount());
    View lastChild = getChildAt(getChildCount() - 1);
    int bottomEdge = 0;
    if (lastChild != null) {
      // The next free slot is one cardOffset below the last card's top, not below its bottom,
      // because the cards overlap.
      bottomEdge = lastChild.getTop() + cardOffset;
    }
    fillListBottom(bottomEdge, delta);

    View firstChild = getChildAt(0);
    int topEdge = 0;
    if (firstChild != null) {
      topEdge = firstChild.getTop();
    }
    fillListTop(topEdge, delta);
  }

  private void fillListTop(int position, int offset) {
    // Adds earlier items while the first card's top, after delta, is still below 0, which leaves a
    // gap above. Each insert lowers displayOffset one step, so positionItems starts the stack
    // higher.
    while (position + offset > 0 && topIndex >= 0) {
      View child = adapter.getView(topIndex, recycledViews.poll(), this);
      resetView(child);
      addAndMeasureView(child, 0);
      position -= cardOffset;
      topIndex--;
      displayOffset -= cardOffset;
    }
  }

  final synchronized void rebuild() {
    initialize();
    if (adapter != null) {
      DeckLogger.log(logTag, "Adapter count: " + adapter.getCount());
      int bottomEdge = computeContentHeight(adapter.getCount());
      // With 5 cards, cardOffset 74 and a card height of 200, the height is 4*74+200 = 496; with
      // widgetHeight 300 the deck scrolls up to 196 px.
      maxY = bottomEdge - widgetHeight;
      DeckLogger.log(logTag, "Bottom Edge: " + bottomEdge + " getHeight(): " + getHeight()
          + " Widget height: " + widgetHeight + " MaxY: " + maxY);
      if (maxY < 0) {
        maxY = 0;
      }
    }
    removeAllViewsInLayout();
    requestLayout();
  }

  private void removeNonVisibleItems(int delta) {
    DeckLogger.log(logTag, "removeNonVisibleItems() dy: " + delta);
    View child = getChildAt(0);
    if (child != null) {
      DeckLogger.log(logTag, "First child bottom: " + child.getBottom());
    }
    // Drops the first card once the card after it, moved by delta, would reach the top edge.
    // displayOffset moves down one step because the new first card lies that much lower.
    while (child != null && child.getTop() + cardOffset + delta <= 0) {
      displayOffset += cardOffset;
      recycledViews.offer(child);
      removeViewInLayout(child);
      topIndex++;
      DeckLogger.log(logTag, "removed at Top: " + topIndex);
      child = getChildAt(0);
    }

    child = getChildAt(getChildCount() - 1);
    while (child != null && child.getTop() + delta >= widgetHeight) {
      recycledViews.offer(child);
      removeViewInLayout(child);
      bottomIndex--;
      DeckLogger.log(logTag, "removed at Bottom: " + bottomIndex);
      child = getChildAt(getChildCount() - 1);
    }
  }

  private void positionItems(int delta) {
    // Lays out each child cardOffset below the previous one, scales it by its
    // vertical position and keeps the child that is partly scrolled past the
    // top pinned in place.

    DeckLogger.log(logTag, "positionItems(): "
        + "Top " + getTop()
        + "  Bottom: " + getBottom()
        + " dy: " + delta
        + " DisplayOffset: " + displayOffset
        + " Vertical Offset: " + cardOffset);

    int heightMin = getTop();
    int heightMax = getBottom();

    float heightPercent = (float)widgetHeight;
    // determines how much narrower the top card is than the bottom one
    float shrinkAmount = 0.3f * heightPercent / 600.0f;
    float scaleFloor = 1.0f - shrinkAmount;

    int childCount = getChildCount();
    if (childCount > 0) {
      displayOffset += delta;
      int adjustY = displayOffset;

      int y = adjustY;
      // the first child stays the top one unless another is partly scrolled past the top
      View topChild = getChildAt(0);
      // Scale each child by its vertical position
      for(int i=0;i<childCount;++i) {
        View child = getChildAt(i);

        // getTop() cancels out, so this is y divided by the view height. A card at the top scales
        // to scaleFloor, and y 300 in a 600 px view with a floor of 0.7 gives 0.85.
        float centerX = (float)getTop() + (float)(y - heightMin);
        centerX /= (float)(heightMax - heightMin);

        float scale = centerX * (1.0f - scaleFloor) + scaleFloor;
        child.setScaleX(scale);

        int childHeight = child.getMeasuredHeight();
        DeckLogger.log(logTag, "Child Height: " + childHeight + " Bottom Edge: " + bottomEdge);
        child.layout(getPaddingLeft(), y, getWidth() - getPaddingRight(), y + childHeight);
        // A card whose top is above 0, but by less than cardOffset, is the one partly scrolled
        // past the top.
        if (y < 0 && y > -cardOffset) {
          topChild = child;
        }
        y += cardOffset;
      }
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        // Every card view needs a TextView with id card_name, because this cast and getText run on
        // each pass.
        TextView nameView = (TextView) child.findViewById(R.id.card_name);
        DeckLogger.log(logTag, " Child at: " + i + " " + nameView.getText().toString()
          + " " + child.getLeft() + " " + child.getTop() + " " + child.getRight() + " " + child.getBottom());
        if (child != topChild) {
          child.setTranslationY(0);
        }
      }
      // Shifting the top card down by how far it sits above 0 pins it at the top edge while the
      // cards below scroll; if its top is below 0, cardPos is negative and it is not shifted.
      int cardPos = -topChild.getTop();
      if (cardPos >= 0) {
        topChild.setTranslationY((float) (cardPos / (1f)));
      }
    }
  }

  public int computeContentHeight(int nCards) {
    return (nCards-1)*cardOffset + getResources().getDimensionPixelOffset(R.dimen.card_deck_card_height);
  }

  protected boolean onDown(MotionEvent e) {
    scroller.forceFinished(true);
    return true;
  }

  protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    synchronized(this){
      // velocityY is inverted so that an upward swipe raises the scroll position, bounded to
      // 0..maxY; the layout requested next reads the scroller.
      scroller.fling(0, nextY, 0, (int) -velocityY, 0, 0, 0, maxY);
    }
    requestLayout();
    return true;
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev)  {
    // Both the view and the gesture detector receive the event.
    return super.dispatchTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
  }

  @Override
  public ListAdapter getAdapter() {
    return adapter;
  }

  @Override
  public View getSelectedView() {
    return null;
  }

  @Override
  protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    if (adapter == null) {
      return;
    }

    if (needsReset) {
      // currentY is cached because initialize zeroes it. The pass then rebuilds the stack from
      // item 0, shifted up by the old position.
      int cacheCY = currentY;
      initialize();
      removeAllViewsInLayout();
      nextY = cacheCY;
      needsReset = false;
    }

    if (scroller.computeScrollOffset()) {
      nextY = scroller.getCurrY();
    }

    DeckLogger.log(logTag, "onLayout(): mCurrentY: " + currentY + " mNextY: " + nextY + " MaxY: " + maxY);
    if (nextY <= 0) {
      nextY = 0;
      scroller.forceFinished(true);
    }
    if (nextY >= maxY) {
      nextY = maxY;
      scroller.forceFinished(true);
    }

    // A positive delta moves the cards down. For example, currentY 100 and nextY 130 give -30, so
    // every card moves up 30 px.
    int delta = currentY - nextY;

    // Cards are dropped and added before the delta is applied to any position; positionItems then
    // applies it once through displayOffset.
    removeNonVisibleItems(delta);
    fillList(delta);
    positionItems(delta);

    currentY = nextY;
    if (!scroller.isFinished()) {
      // While the fling continues, a DeckLayoutRunnable is posted so that another pass follows.
      post(new DeckLayoutRunnable(this));
    }
  }

  @Override public void setAdapter(ListAdapter adapter) {
    if (this.adapter != null) {
      this.adapter.unregisterDataSetObserver(dataSetObserver);
    }
    this.adapter = adapter;
    // The previous observer is unregistered first to avoid duplicate callbacks.
    if (this.adapter != null) {
      this.adapter.registerDataSetObserver(dataSetObserver);
    }
    rebuild();
  }

  @Override public void setOnItemClickListener(OnItemClickListener listener) {
    onItemClickListener = listener;
  }

  @Override public void setOnItemLongClickListener(OnItemLongClickListener listener) {
    onItemLongClickListener = listener;
  }

  @Override public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    onItemSelectedListener = listener;
  }

  private DataSetObserver dataSetObserver = new AdapterDataObserver(this);

  private GestureDetector.OnGestureListener gestureListener = new DeckGestureListener(this);

  @Override public void setSelection(int position) {

  }

  /**
   * Sets the height available for the cards.
   */
  public void setWidgetHeight(int h) {
    // maxY is derived from this value only in rebuild, so it must be set before setAdapter for the
    // scroll limit to match. It also limits how far down cards are filled and kept.
    widgetHeight = h;
  }
}
