/*
 * Holds the fixed French labels used for analytics: ScreenName maps each screen to its display
 * title, and EventName groups a category, an action and an optional label for each tracked click.
 * Both enums only carry data. AnalyticsManager reads them when it logs hits, using a screen's
 * constant identifier from name() and an event's category, action and label.
 */
package org.selvelor.kmforchange.analytics;

/**
 * Being abstract, the class cannot be instantiated; its members are the private string constants
 * below and the two nested enums.
 */
public abstract class AnalyticsConstants {
    // Event categories
    static final private String CATEGORY_HOME = "Accueil";
    /**
     * Category text is private to this class and reaches callers only through
     * EventName.getCategory(); "Projet" here matches the PROJECT screen title, but the two are
     * separate values.
     */
    static final private String CATEGORY_PROJECT = "Projet";
    static final private String CATEGORY_COMPANY = "Entreprise";
    static final private String CATEGORY_RUN = "Course";
    static final private String CATEGORY_MENU = "Menu";
    // Event actions
    static final private String ACTION_SHARE_EXTENDED = "Partage étendu";
    /**
     * ACTION_SHARE is used by the home, project, company and run share events, so those events
     * differ only by category.
     */
    static final private String ACTION_SHARE = "Partage";
    static final private String ACTION_LINK = "Lien";
    static final private String ACTION_MAKE_DONATION = "Faire un don";

    /**
     * Each constant carries a French screen title that is separate from its Java identifier.
     * getName() returns the title and name() returns the identifier, e.g. SIGNUP_OK gives
     * "Inscription réussie" versus "SIGNUP_OK".
     */
    public enum ScreenName {
        // App access
        SPLASHSCREEN("Splashscreen"),

        // Authentication
        SIGNUP_FORM("Inscription"),
        SIGNUP_OK("Inscription réussie"),
        LOGIN("Connexion"),
        PASSWORD_FORGOTTEN_FORM("Mot de passe oublié"),
        PASSWORD_FORGOTTEN_OK("Mot de passe réinitialisé"),

        // App
        PROFILE("Profil"),
        EDIT_PROFILE("Edit Profil"),
        HOME("Accueil"),
        FUNDED_PROJECTS("Projets financés"),
        ACTIVITY("Mon activité"),
        COMPANIES("Entreprises"),
        GROUPS("Groups"),
        GROUP("Group"),
        ENGAGEMENT("Engagement Km for Change"),
        GCU_LEGAL_NOTICE("CGU - Mentions légales"),

        // Project / Company
        PROJECT("Projet"),
        COMPANY_DESCRIPTION("Entreprise - Description"),
        COMPANY_CHALLENGE("Entreprise - Challenge"),
        COMPANY_CHALLENGER("Entreprise - Challenger"),

        // Run
        RUN("Course"),
        RUN_RESULT("Résultat course"),
        RUN_RESULT_OLD("Résultat course ancienne"),
        RUN_WITH_COMPANY_FORM("Courir avec mon entreprise"),
        RUN_WITH_COMPANY_OK("Courir avec mon entreprise - validation"),
        RUN_UPDATE("Course - Modification"),
        STRAVA_ACTIVITIES("Strava - activités"),

        // Feature tutorial
        TUTORIAL_1("Tutoriel 1"),
        TUTORIAL_2("Tutoriel 2"),
        TUTORIAL_3("Tutoriel 3"),
        TUTORIAL_4("Tutoriel 4"),
        /**
         * Replay screens have their own constants, so a tutorial page seen again yields a
         * different value from the first pass, e.g. TUTORIAL_1 versus TUTORIAL_1_REPLAY.
         */
        TUTORIAL_1_REPLAY("Tutoriel 1 - replay"),
        TUTORIAL_2_REPLAY("Tutoriel 2 - replay"),
        TUTORIAL_3_REPLAY("Tutoriel 3 - replay"),
        TUTORIAL_4_REPLAY("Tutoriel 4 - replay"),

        //Share
        SHARE("Partage");

        private final String name;

        ScreenName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Each event is a category/action/label triple. A null label means no label is fixed, and
     * AnalyticsManager.sendEventHit then uses whatever label the caller passes. For example,
     * CLICK_MENU_LINK_TWITTER logs category "Menu", action "Lien" and label "Twitter".
     */
    public enum EventName {
        // Menu
        CLICK_MENU_LINK_FACEBOOK(CATEGORY_MENU, ACTION_LINK, "Facebook"),
        CLICK_MENU_LINK_INSTAGRAM(CATEGORY_MENU, ACTION_LINK, "Instagram"),
        CLICK_MENU_LINK_TWITTER(CATEGORY_MENU, ACTION_LINK, "Twitter"),
        // Home
        CLICK_HOME_PROJECT_EXPAND(CATEGORY_HOME, "Aperçu du projet", null),
        CLICK_HOME_PROJECT_LEARN_MORE(CATEGORY_HOME, "En savoir + sur le projet", null),
        /**
         * This constant and CLICK_HOME_PROJECTS_MORE share the action text "Plus de Projet" and
         * are told apart only by category.
         */
        CLICK_PROJECT_PROJECTS_MORE(CATEGORY_PROJECT, "Plus de Projet", null),
        CLICK_HOME_PROJECTS_MORE(CATEGORY_HOME, "Plus de Projet", null),
        CLICK_HOME_PROJECT_RUN_NOW(CATEGORY_HOME, "Courir maintenant", null),
        CLICK_HOME_SHARE_RUN(CATEGORY_HOME, ACTION_SHARE, null),
        // Project
        CLICK_PROJECT_SHARE(CATEGORY_PROJECT, ACTION_SHARE, null),
        //Company

        CLICK_COMPANY_SHARE(CATEGORY_COMPANY, ACTION_SHARE, null),
        //Run
        CLICK_RUN_SHARE(CATEGORY_RUN, ACTION_SHARE, null),
        CLICK_RUN_SHARE_EXTENDED(CATEGORY_RUN, ACTION_SHARE_EXTENDED, null),
        // Donation
        CLICK_PROJECT_MAKE_DONATION(CATEGORY_PROJECT, ACTION_MAKE_DONATION, null),
        CLICK_RUN_MAKE_DONATION(CATEGORY_RUN, ACTION_MAKE_DONATION, null);

        private final String category;
        private final String action;
        /**
         * May be null; the three menu link events are the only ones with a fixed label.
         */
        private final String label;

        EventName(String category, String action, String label) {
            this.category = category;
            this.action = action;
            this.label = label;
        }

        public String getCategory() {
            return category;
        }

        public String getAction() {
            return action;
        }

        public String getLabel() {
            return label;
        }
    }
}
