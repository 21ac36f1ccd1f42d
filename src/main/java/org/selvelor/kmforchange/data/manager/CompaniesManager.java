/*
 * Fetches companies into Realm and works out which ones the user sees, based on the company id
 * stored in preferences. With no stored id, or when the user's company does not hide others, all
 * companies are kept; when it does, only that company and its parent are kept. Companies marked as
 * filtered are then removed on every path.
 */
package org.selvelor.kmforchange.data.manager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.selvelor.kmforchange.data.model.Company;
import org.selvelor.kmforchange.data.query.CompanyQuery;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.network.request.GetCompaniesRequest;
import org.selvelor.kmforchange.utils.DebugLog;

public abstract class CompaniesManager extends AbsManager {

    /**
     * Companies are written through getTransactionSingle; the result is discarded and errors are
     * only logged.
     */
    public static void fetchCompanies() {
        execute(new GetCompaniesRequest())
                .flatMap(AbsManager::getTransactionSingle)
                .doOnError(throwable -> DebugLog.e("fetchCompanies", throwable.toString()))
                .subscribe(companies -> { }, throwable -> { });
    }

    /**
     * Null when no company id is stored; otherwise whatever CompanyQuery returns for that id.
     */
    public static Company getUserCompany(final Realm realm) {
        if (PreferencesManager.hasUserCompanyId()) {
            return CompanyQuery.getCompanyById(realm, PreferencesManager.getUserCompanyId());
        } else {
            return null;
        }
    }

    public static List<Company> filterCompaniesForUser(final List<Company> companies) {
        List<Company> filteredCompanies = new ArrayList<>();

        if (PreferencesManager.hasUserCompanyId()) {
            final long companyId = PreferencesManager.getUserCompanyId();

            // The labeled block lets the first company matching the user's id end the outer scan.
            // If none matches, the list stays empty and so does the result.
            filter:
            {
                for (final Company company : companies) {
                    if (companyId == company.getCompanyId()) {
                        final long parentCompanyId = company.getParentCompanyId();
                        if (company.getHideOthers()) {
                            filteredCompanies.add(company);

                            //try to find a parent
                            for (final Company parentCompany : companies) {
                                // Example: user id 1 with A (id 1, parent 5, hides others), B (id
                                // 5) and C (id 7) keeps A and B; if no company has the parent id,
                                // only A remains.
                                if (parentCompanyId == parentCompany.getCompanyId()) {
                                    filteredCompanies.add(parentCompany);
                                    break;
                                }
                            }
                        } else {
                            //returning all the companies (no filters)
                            filteredCompanies = companies;
                        }
                        break filter;
                    }
                }
            }
        } else {
            filteredCompanies = companies;
        }

        //always filter the filtered companies
        final List<Company> filterOutFilteredCompanies = new ArrayList<>();
        // Builds a new list, so the caller's list is not changed even when filteredCompanies
        // refers to it.
        for (final Company filtered : filteredCompanies) {
            if (!filtered.getIsFiltered()) {
                filterOutFilteredCompanies.add(filtered);
            }
        }
        return filterOutFilteredCompanies;
    }
}
