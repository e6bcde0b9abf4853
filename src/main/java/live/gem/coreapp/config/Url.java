/*
 * Holds the server host in APP and one static getter per API action; each getter passes a fixed
 * path literal to decrypt, which is inherited from SecurityLayer, and returns its result. The
 * paths are grouped by resource: notifications, profile, venue, floor plans, cover types, events,
 * customers, menu items, packages, bottle custody, bookings, dashboard, receipts, team, company,
 * orders, sales reports, SendBird chat and closing info. The class keeps no state besides APP and
 * caches nothing, so every getter call runs decrypt again and the getters can be called in any
 * order.
 */
package live.gem.coreapp.config;

import live.gem.coreapp.vendor.android.java.security.SecurityLayer;

/**
 * The getters call decrypt without qualification from a static context, which compiles only
 * because a static decrypt is inherited from SecurityLayer. Dropping the extends clause would mean
 * qualifying every one of those calls.
 */
public class Url extends SecurityLayer {

    /**
     * A compile-time constant, so javac copies its value into every class that reads it, and
     * changing the host means recompiling those callers as well. Unlike the endpoint paths, it is
     * returned as written and is never passed through decrypt.
     */
    public static final String APP = "https://api-staging.example";

    /**
     * This path and the statistics one sit outside /api and carry no .json suffix, unlike the API
     * paths further down.
     */
    public static final String getIpay88Callback() {
        return decrypt("/ipay88/callback");
    }

    public static final String getStatisticsCustomer() {
        return decrypt("/statistics/customer");
    }


    public static final String getAppSettings() {
        return decrypt("/api/setting/app.json");
    }

    /**
     * getLogin and several other getters are static but not final, so a subclass could declare a
     * static method with the same signature that hides it. Calls written as Url.getLogin() still
     * bind to this one at compile time.
     */
    public static String getLogin() {
        return decrypt("/api/auth/login.json");
    }

    public static final String getForgotPassword() {
        return decrypt("/api/auth/forgot-password.json");
    }

    public static String getSignUp() {
        return decrypt("");
    }

    /**
     * Notification paths cover the list, a single show, the unread count and mark-as-read.
     * updateToken further down belongs to the same resource.
     */
    public static final String getNotificationAll() {
        return decrypt("/api/notification/all.json");
    }

    public static final String getNotificationShow() {
        return decrypt("/api/notification/show.json");
    }


    public static String getNotificationUnread() {
        return decrypt("/api/notification/unread-count.json");
    }

    public static String getNotificationMarkAsRead() {
        return decrypt("/api/notification/read.json");
    }

    /**
     * Resolves the update_reg_id path under the notification resource. It is named for its action
     * rather than as a get, as sendTAC and deliverOrder are, but works the same way.
     */
    public static String updateToken() {
        return decrypt("/api/notification/update_reg_id.json");
    }


    /**
     * Profile paths cover edit, info, account, the last-seen change and the avatar change.
     * getProfileSearchViaCode sits in this group but resolves a path under /api/user instead of
     * /api/profile.
     */
    public static final String getProfileEdit() {
        return decrypt("/api/profile/edit.json");
    }

    public static final String getProfileInfo() {
        return decrypt("/api/profile/info.json");
    }

    public static final String getProfileSearchViaCode() {
        return decrypt("/api/user/via-invite-code.json");
    }


    public static final String getProfileAccount() {
        return decrypt("/api/profile/account.json");
    }

    public static final String getProfileLastSeen() {
        return decrypt("/api/profile/change-last-seen.json");
    }

    public static final String getProfileUpdateAvatar() {
        return decrypt("/api/profile/change-avatar.json");
    }


    /**
     * Venue paths, in which booking options have their own edit path separate from the general
     * venue edit.
     */
    public static final String getVenueAll() {
        return decrypt("/api/venue/all.json");
    }

    public static final String getVenueShow() {
        return decrypt("/api/venue/show.json");
    }

    public static final String getVenueEditBookingOptions() {
        return decrypt("/api/venue/edit-booking-options.json");
    }

    public static final String getVenueEdit() {
        return decrypt("/api/venue/edit.json");
    }

    public static final String getVenueCreate() {
        return decrypt("/api/venue/create.json");
    }

    /**
     * Floor-plan paths cover list, show, create and edit, plus an activate action and a
     * related-floor-plans listing. Attaching a floor plan to an event goes through
     * getEventAttachFloorPlan, not through this group.
     */
    public static final String getFloorPlanAll() {
        return decrypt("/api/floor-plan/all.json");
    }

    public static final String getRelatedFloorPlan() {
        return decrypt("/api/floor-plan/related-floor-plans.json");
    }

    public static final String getFloorPlanShow() {
        return decrypt("/api/floor-plan/show.json");
    }

    public static final String getFloorPlanCreate() {
        return decrypt("/api/floor-plan/create.json");
    }

    public static final String getFloorPlanActivate() {
        return decrypt("/api/floor-plan/activate.json");
    }

    public static final String getFloorPlanEdit() {
        return decrypt("/api/floor-plan/edit.json");
    }

    /**
     * Cover-type paths form the full set: list, show, create, edit and delete.
     */
    public static final String getCoverTypeAll() {
        return decrypt("/api/cover-type/all.json");
    }

    public static final String getCoverTypeShow() {
        return decrypt("/api/cover-type/show.json");
    }

    public static final String getCoverTypeCreate() {
        return decrypt("/api/cover-type/create.json");
    }

    public static final String getCoverTypeEdit() {
        return decrypt("/api/cover-type/edit.json");
    }

    public static final String getCoverTypeDelete() {
        return decrypt("/api/cover-type/delete.json");
    }


    /**
     * Event paths cover calendar and list views, show, create, edit and delete, separate publish
     * and unpublish actions, sponsors, and attaching a floor plan.
     */
    public static final String getEventCalendar() {
        return decrypt("/api/event/calendar.json");
    }

    public static final String getEventAll() {
        return decrypt("/api/event/all.json");
    }

    public static final String getEventShow() {
        return decrypt("/api/event/show.json");
    }

    public static final String getEventDelete() {
        return decrypt("/api/event/delete.json");
    }

    public static final String getEventCreate() {
        return decrypt("/api/event/create.json");
    }

    public static final String getEventEdit() {
        return decrypt("/api/event/edit.json");
    }

    public static final String getEventPublish() {
        return decrypt("/api/event/publish.json");
    }

    public static final String getEventUnPublish() {
        return decrypt("/api/event/unpublish.json");
    }

    public static final String getEventSponsors() {
        return decrypt("/api/event/sponsors.json");
    }

    public static final String getEventAttachFloorPlan() {
        return decrypt("/api/event/attach-floor-plan.json");
    }


    /**
     * Customer paths cover list, create, edit, export, delete and history.
     * getBottleCustodyCheckUserContact sits among them but resolves a path under
     * /api/bottle-custody.
     */
    public static final String getCustomerAll() {
        return decrypt("/api/customer/all.json");
    }

    public static final String getCustomerCreate() {
        return decrypt("/api/customer/create.json");
    }

    public static final String getCustomerEdit() {
        return decrypt("/api/customer/edit.json");
    }

    public static final String getBottleCustodyCheckUserContact() {
        return decrypt("/api/bottle-custody/check-user-contact.json");
    }

    public static final String getCustomerExport() {
        return decrypt("/api/customer/export.json");
    }

    public static final String getCustomerDelete() {
        return decrypt("/api/customer/delete.json");
    }

    public static final String getCustomeHistory() {
        return decrypt("/api/customer/history.json");
    }


    /**
     * Menu-item paths, where all and categorized are two separate listing paths of the same
     * resource.
     */
    public static final String getMenuItemAll() {
        return decrypt("/api/menu-item/all.json");
    }

    public static final String getMenuItemCategory() {
        return decrypt("/api/menu-item/categorized.json");
    }

    public static final String getMenuItemEdit() {
        return decrypt("/api/menu-item/edit.json");
    }

    public static final String getMenuItemCreate() {
        return decrypt("/api/menu-item/create.json");
    }

    public static final String getMenuItemDelete() {
        return decrypt("/api/menu-item/delete.json");
    }


    /**
     * Package paths follow the floor-plan pattern: a list, a related listing, edit, create and
     * delete.
     */
    public static final String getPackageAll() {
        return decrypt("/api/package/all.json");
    }

    public static final String getRelatedPackage() {
        return decrypt("/api/package/related-packages.json");
    }

    public static final String getPackageEdit() {
        return decrypt("/api/package/edit.json");
    }

    public static final String getPackageCreate() {
        return decrypt("/api/package/create.json");
    }

    public static final String getPackageDelete() {
        return decrypt("/api/package/delete.json");
    }


    /**
     * Bottle-custody paths. getBottleCustodyCreate resolves create.json, while
     * getBottleCustodyEdit resolves addon-create.json, so the edit getter targets an add-on
     * creation path.
     */
    public static String getBottleAll() {
        return decrypt("/api/bottle-custody/all.json");
    }

    public static final String getBottleCustodyCreate() {
        return decrypt("api/bottle-custody/create.json");
    }

    public static final String getBottleCustodyEdit() {
        return decrypt("api/bottle-custody/addon-create.json");
    }

    /**
     * The TAC flow spans two getters: sendTAC resolves verify-contact.json, and this one resolves
     * verify-tac.json. Redeeming has its own path, separate from both.
     */
    public static final String getBottleCustodyClaimManual() {
        return decrypt("/api/bottle-custody/verify-tac.json");
    }

    public static final String getBottleCustodyRedeem() {
        return decrypt("/api/bottle-custody/redeem-bottle.json");
    }

    public static final String getBottleCustodyDetails() {
        return decrypt("/api/bottle-custody/show.json");
    }

    public static final String sendTAC() {
        return decrypt("/api/bottle-custody/verify-contact.json");
    }

    /**
     * Three QR lookups share the bottle-custody resource, each with its own path: by custody, by
     * user and by bottle.
     */
    public static String getBottleCustodyQR() {
        return decrypt("/api/bottle-custody/qr-custody.json");
    }

    public static String getBottleCustodyUserQR() {
        return decrypt("/api/bottle-custody/qr-get-user.json");
    }

    public static String getBottleCustodyBottleQR() {
        return decrypt("/api/bottle-custody/qr-bottle.json");
    }


    /**
     * Booking paths for list, show, create, edit and ticket selling; the lifecycle actions follow.
     */
    public static final String getBookingAll() {
        return decrypt("/api/booking/all.json");
    }

    public static final String getBookingShow() {
        return decrypt("/api/booking/show.json");
    }

    public static final String getBookingCreate() {
        return decrypt("/api/booking/create.json");
    }

    public static final String getBookingEdit() {
        return decrypt("/api/booking/edit.json");
    }

    public static final String getBookingSellTicket() {
        return decrypt("/api/booking/sell-tickets.json");
    }


    /**
     * check-in and check-in-qr are distinct paths, the second for QR-based check-in.
     */
    public static final String getBookingCheckIn() {
        return decrypt("/api/booking/check-in.json");
    }

    public static final String getBookingCheckInQR() {
        return decrypt("/api/booking/check-in-qr.json");
    }

    /**
     * The cancel, close-table, sold-tickets and fulfill-orders paths all sit under /api/booking.
     */
    public static final String getBookingCancel() {
        return decrypt("/api/booking/cancel.json");
    }

    public static final String getBookingCloseTable() {
        return decrypt("/api/booking/close-table.json");
    }

    public static final String getBookingSoldTicket() {
        return decrypt("/api/booking/sold-tickets.json");
    }

    public static final String getBookingFulfillOrders() {
        return decrypt("/api/booking/fulfill-orders.json");
    }


    /**
     * confirm-edit-booking is a path separate from plain booking edit. getConfirmBooking near the
     * end resolves confirm-booking.json in the same resource.
     */
    public static final String getBookingEditConfirm() {
        return decrypt("/api/booking/confirm-edit-booking.json");
    }


    /**
     * Dashboard paths: two initial loads (initial.json and initial_dashboard.json), then check-ins
     * and sales.
     */
    public static final String getDashboardInitial() {
        return decrypt("/api/dashboard/initial.json");
    }

    public static final String getDashboardInitialDashboard() {
        return decrypt("/api/dashboard/initial_dashboard.json");
    }


    public static final String getDashboardCheckIns() {
        return decrypt("/api/dashboard/checkins.json");
    }

    public static final String getDashboardSales() {
        return decrypt("/api/dashboard/sales.json");
    }


    /**
     * Receipt paths live under /api/booking-receipt rather than a receipt resource of their own,
     * and cover list, edit, create and delete.
     */
    public static final String getReceiptAll() {
        return decrypt("/api/booking-receipt/all.json");
    }

    public static final String getReceiptEdit() {
        return decrypt("/api/booking-receipt/edit.json");
    }

    public static final String getReceiptCreate() {
        return decrypt("/api/booking-receipt/create.json");
    }

    public static final String getReceiptDelete() {
        return decrypt("/api/booking-receipt/delete.json");
    }


    /**
     * Team paths, where deactivate and delete are separate actions and export has its own path, as
     * it does for customers.
     */
    public static final String getTeamAll() {
        return decrypt("/api/team/all.json");
    }

    public static final String getTeamShow() {
        return decrypt("/api/team/show.json");
    }

    public static final String getTeamDelete() {
        return decrypt("/api/team/delete.json");
    }

    public static final String getTeamDeactivate() {
        return decrypt("/api/team/deactivate.json");
    }

    public static final String getTeamEdit() {
        return decrypt("/api/team/edit.json");
    }

    public static final String getTeamCreate() {
        return decrypt("/api/team/create.json");
    }

    public static final String getTeamExport() {
        return decrypt("/api/team/export.json");
    }

    /**
     * Company has only show and edit paths; public profiles and reviews each have a single path.
     */
    public static final String getCompanyShow() {
        return decrypt("/api/company/show.json");
    }

    public static final String getCompanyEdit() {
        return decrypt("/api/company/edit.json");
    }

    public static final String getPublicProfileAll() {
        return decrypt("/api/public-profile/all.json");
    }

    public static String getReviewShow() {
        return decrypt("/api/review/show.json");
    }


    /**
     * Settlement, order and sales-report paths. The order list, detail, delivered and
     * pending-count paths all sit under /api/booking, while settlements resolve
     * merchant-transaction/show.json.
     */
    public static String getSettlementAll() {
        return decrypt("api/merchant-transaction/show.json");
    }

    public static String getOrderAll() {
        return decrypt("api/booking/menu-order-list.json");
    }

    public static String getOrderDetails() {
        return decrypt("api/booking/menu-order-detail.json");
    }

    public static String deliverOrder() {
        return decrypt("api/booking/delivered-order.json");
    }

    public static String getPendingOrderCount() {
        return decrypt("api/booking/pending-order-count.json");
    }

    public static String getSalesReportAll() {
        return decrypt("api/sales-report/all.json");
    }

    public static String getSalesReportDetails() {
        return decrypt("api/sales-report/show.json");
    }


    /**
     * SendBird paths: create user, create channel, invite user and booking details.
     */
    public static String getSendBirdUserCreate() {
        return decrypt("/api/sendbird/create-user.json");
    }

    public static String getSendBirdChannelCreate() {
        return decrypt("/api/sendbird/create-channel.json");
    }

    public static String getSendBirdUserInvite() {
        return decrypt("/api/sendbird/invite-user.json");
    }

    public static String getSendBirdBookingDetails() {
        return decrypt("/api/sendbird/booking-details.json");
    }


    public static String getConfirmBooking() {
        return decrypt("/api/booking/confirm-booking.json");
    }


    /**
     * The closing-info form is a two-path pair: one path for the form itself and one for
     * submitting it.
     */
    public static String getClosingInfo() {
        return decrypt("/api/venue/closing-info-form.json");
    }

    public static String submitClosingInfo() {
        return decrypt("/api/venue/submit-closing-info-form.json");
    }

}
