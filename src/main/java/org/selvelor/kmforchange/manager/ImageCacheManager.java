/*
 * Prefetches the images of projects, charities and companies into Picasso's cache at low priority,
 * so later displays can load them from there. init must run before caching; otherwise getInstance
 * throws, and cache(Object) catches and ignores that.
 */
package org.selvelor.kmforchange.manager;

import android.content.Context;

import com.squareup.picasso.Picasso;

import org.selvelor.kmforchange.data.model.Charity;
import org.selvelor.kmforchange.data.model.Company;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.UrlUtils;

public class ImageCacheManager {
    private final Picasso mPicasso;

    private static ImageCacheManager sInstance;

    public static void init(final Context context) {
        sInstance = new ImageCacheManager(context);
    }

    public static ImageCacheManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("ImageCacheManager must be initialized !");
        }
        return sInstance;
    }

    private ImageCacheManager(final Context context) {
        // Uses Picasso's global instance, so prefetched images share one cache with every other
        // Picasso load in the app.
        mPicasso = Picasso.get();
    }

    /**
     * Prefetches the images of the given item, or of each element if it is iterable.
     */
    public static void cache(final Object item) {
        // Walks nested structures recursively. An iterable is expanded element by element, a
        // project yields its charity and main company, and each charity or company yields its logo
        // and header URLs. Anything else, null included, is ignored. An exception ends only the
        // call it occurs in, because every recursive call has its own catch.
        try {
            if (item instanceof Iterable) {
                for (final Object subItem : (Iterable<?>) item) {
                    cache(subItem);
                }
            } else if (item instanceof Project) {
                final Project project = (Project) item;
                cache(project.getCharity());
                cache(project.getMainCompany());
            } else if (item instanceof Charity) {
                final Charity charity = (Charity) item;
                cache(UrlUtils.getCharitySquareLogo(charity));
                cache(UrlUtils.getCharityLogo(charity));
            } else if (item instanceof Company) {
                final Company company = (Company) item;
                cache(UrlUtils.getCompanyHeader(company));
                cache(UrlUtils.getCompanyLogo(company));
                cache(UrlUtils.getCompanyWhiteLogo(company));
            }
        } catch (Exception e) {
            // Ignore caching errors
        }
    }

    private static void cache(final String url) {
        DebugLog.i(ImageCacheManager.class, "load : " + url);
        // fetch downloads into the cache without a target view, and the low priority places these
        // downloads behind normal image loads.
        getInstance().mPicasso
                .load(url)
                .priority(Picasso.Priority.LOW)
                .fetch();
    }
}
