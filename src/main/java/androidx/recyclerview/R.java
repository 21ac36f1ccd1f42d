package androidx.recyclerview;

public final class R {

    public static final class attr {
        public static final int fastScrollEnabled = 2130903477;
        public static final int fastScrollHorizontalThumbDrawable = 2130903478;
        public static final int fastScrollHorizontalTrackDrawable = 2130903479;
        public static final int fastScrollVerticalThumbDrawable = 2130903480;
        public static final int fastScrollVerticalTrackDrawable = 2130903481;
        public static final int layoutManager = 2130903631;
        public static final int recyclerViewStyle = 2130903989;
        public static final int reverseLayout = 2130903995;
        public static final int spanCount = 2130904052;
        public static final int stackFromEnd = 2130904063;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131099805;
        public static final int fastscroll_margin = 2131099806;
        public static final int fastscroll_minimum_range = 2131099807;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099820;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099821;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099822;

        private dimen() {
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131296654;

        private id() {
        }
    }

    public static final class styleable {
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903631, 2130903995, 2130904052, 2130904063};
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;

        private styleable() {
        }
    }

    private R() {
    }
}
