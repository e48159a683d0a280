package com.brabedex.stub;

import static com.brabedex.stub.Envelope.error;
import static com.brabedex.stub.Envelope.obj;
import static com.brabedex.stub.Envelope.ok;

import java.util.Base64;
import java.util.List;
import java.util.Map;

/** The user's profile (details, e-mail, password, image) and the profiles of other users. */
class ProfileApi {

	/** The crop size of profile images, in dp. */
	static final int IMAGE_SIZE = 200;

	private final Store store;

	ProfileApi(Store store) {
		this.store = store;
	}

	void register(Map<String, TeamServer.Route> routes) {
		routes.put("/api/profile", req -> profile(req, req.user));
		routes.put("/api/profile/loadMoreUserTimelineData", req -> moreTimeline(req, req.user, "loadMoreTimeline"));
		routes.put("/api/profile/updatePassword", this::updatePassword);
		routes.put("/api/profile/updateEmail", this::updateEmail);
		routes.put("/api/profile/editProfileDetails", this::editDetails);
		routes.put("/api/profile/updateProfileDetails", this::updateDetails);
		routes.put("/api/profile/changeProfileImage", this::image);
		routes.put("/api/profile/setDefaultProfileImage", this::defaultImage);
		routes.put("/api/profile/updateProfileImage", this::updateImage);
		routes.put("/api/profile/viewUserProfile", req -> profile(req, store.users.get(req.p("user-id"))));
		routes.put("/api/profile/loadMoreUserTimelineDataInUserProfile",
				req -> moreTimeline(req, store.users.get(req.p("user-id")), "timeLine"));
	}

	private Map<String, Object> profile(Req req, Store.User user) {
		if (user == null) {
			return error("This user does not exist.");
		}
		List<Store.TimelineItem> timeline = store.timelineOfUser(user.id);
		return ok("Profile", obj("basicDetails", ProjectsApi.singleton(Views.basicDetails(req, user)),
				"socialProfile", Views.socialProfile(user),
				"timeLine", Views.timeline(req, store, Store.first(timeline, ProjectsApi.TIMELINE_PAGE)),
				"totalTimelineData", timeline.size()));
	}

	private Map<String, Object> moreTimeline(Req req, Store.User user, String key) {
		if (user == null) {
			return error("This user does not exist.");
		}
		return ok("Timeline", obj(key, Views.timeline(req, store, Store.olderThan(store.timelineOfUser(user.id),
				t -> t.id, req.p("last-record-id"), ProjectsApi.TIMELINE_PAGE))));
	}

	/** "txtPassword" = hex + iv(16), encrypted with the key /apiinit handed out. */
	private Map<String, Object> updatePassword(Req req) {
		String password = Crypt.decryptWithTrailingIv(req.p("txtPassword"), store.secretKey);
		if (password == null || password.isEmpty()) {
			return error("The new password could not be read.");
		}
		req.user.password = password;
		return ok("Your password has been changed. Please log in again.");
	}

	private Map<String, Object> updateEmail(Req req) {
		String email = req.p("txtNewEmail").trim();
		Store.User other = store.userByEmail(email);
		if (email.isEmpty() || other != null && other != req.user) {
			return error("This e-mail address is already in use.");
		}
		req.user.email = email;
		return ok("Your e-mail address has been changed. Please log in again.");
	}

	private Map<String, Object> editDetails(Req req) {
		return ok("Profile", obj("editProfileData", obj("basicInfo", Views.basicDetails(req, req.user),
				"profileInfo", Views.socialProfile(req.user))));
	}

	private Map<String, Object> updateDetails(Req req) {
		Store.User user = req.user;
		user.firstName = req.p("txtFirstname").trim();
		user.lastName = req.p("txtLastName").trim();
		user.notifyByEmail = "1".equals(req.p("notifyByEmailChcekBox")) ? "1" : "0";
		user.about = req.p("txtAboutMe");
		user.website = req.p("txtWebAddress");
		user.phone = req.p("txtPhoneNumber");
		user.facebook = req.p("txtFacebookAddress");
		user.twitter = req.p("txtTwitterAddress");
		user.googleplus = req.p("txtGooglePlus");
		user.linkedin = req.p("txtLinkedIn");
		return ok("Your profile has been updated.");
	}

	private Map<String, Object> image(Req req) {
		return ok("Profile image", obj("profileImageName", obj("imageName", Views.imageUrl(req, req.user),
				"imageWidth", IMAGE_SIZE, "imageHeight", IMAGE_SIZE)));
	}

	private Map<String, Object> defaultImage(Req req) {
		req.user.imageBytes = null;
		req.user.imageMimeType = null;
		req.user.imageVersion++;
		return ok("The default profile image is set.");
	}

	/** "projectCropedImage" = "data:<mime>;base64,<text with line breaks>". */
	private Map<String, Object> updateImage(Req req) {
		String image = req.p("projectCropedImage");
		int comma = image.indexOf(',');
		if (!image.startsWith("data:") || comma < 0) {
			return error("The image could not be read.");
		}
		req.user.imageBytes = Base64.getMimeDecoder().decode(image.substring(comma + 1));
		req.user.imageMimeType = req.p("mimeType").isEmpty() ? image.substring(5, image.indexOf(';'))
				: req.p("mimeType");
		req.user.imageVersion++;
		return ok("Your profile image has been changed.");
	}
}
