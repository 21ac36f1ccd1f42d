/*
 * Lets a pager page scroll back to its top when its tab is reselected.
 */
package org.selvelor.kmforchange.ui.fragment;

public interface ScrollableToTopFragment {
    
    void scrollToTop();
}
