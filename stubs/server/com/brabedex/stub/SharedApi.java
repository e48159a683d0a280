package com.brabedex.stub;

import static com.brabedex.stub.Envelope.error;
import static com.brabedex.stub.Envelope.obj;
import static com.brabedex.stub.Envelope.ok;

import java.util.List;
import java.util.Map;

/**
 * The paths shared by several screens and told apart by "parent-type": name checks, comments and
 * files of projects and tasks.
 */
class SharedApi {

	private final Store store;

	SharedApi(Store store) {
		this.store = store;
	}

	void register(Map<String, TeamServer.Route> routes) {
		routes.put("/api/checkDuplicateName", this::checkDuplicateName);
		routes.put("/api/comments", this::comments);
		routes.put("/api/files", this::files);
		routes.put("/api/postComment", this::postComment);
		routes.put("/api/postFile", this::postFile);
		routes.put("/api/deleteComment", this::deleteComment);
		routes.put("/api/deleteFile", this::deleteFile);
	}

	/**
	 * "project": project names except "except-name"; "task": task names in the project "except-id"
	 * except "except-name"; "calendar": the user's events on "selected-date" except the event
	 * "except-id"; "todo": the user's to-dos; "reminder": the user's reminders on "selected-date"
	 * except the reminder "except-id". Names compare ignoring case and surrounding blanks.
	 */
	private Map<String, Object> checkDuplicateName(Req req) {
		String name = req.p("name").trim();
		String type = req.p("parent-type");
		boolean taken = false;
		if ("project".equals(type)) {
			for (Store.Project project : store.projects.values()) {
				taken |= same(project.name, name) && !same(project.name, req.p("except-name"));
			}
		} else if ("task".equals(type)) {
			String projectId = req.p("except-id").isEmpty() ? "0" : req.p("except-id");
			for (Store.Task task : store.tasks.values()) {
				taken |= task.projectId.equals(projectId) && same(task.name, name) && !same(task.name, req.p("except-name"));
			}
		} else if ("calendar".equals(type)) {
			for (Store.Event event : store.events.values()) {
				taken |= store.takesPart(req.user, event) && event.date.equals(req.p("selected-date"))
						&& same(event.title, name) && !event.id.equals(req.p("except-id"));
			}
		} else if ("todo".equals(type)) {
			for (Store.Todo todo : store.todos.values()) {
				taken |= todo.userId.equals(req.user.id) && same(todo.text, name);
			}
		} else if ("reminder".equals(type)) {
			for (Store.Reminder reminder : store.reminders.values()) {
				taken |= reminder.userId.equals(req.user.id) && reminder.date.equals(req.p("selected-date"))
						&& same(reminder.description, name) && !reminder.id.equals(req.p("except-id"));
			}
		} else {
			return error("Unknown parent type " + type);
		}
		return ok(taken ? "This name is already in use." : "This name is available.", obj("isNameAvailable", !taken));
	}

	private static boolean same(String a, String b) {
		return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
	}

	/** Whether the user may see the project or task a comment or file belongs to. */
	private boolean canSeeParent(Req req, String parentType, String parentId) {
		if ("project".equals(parentType) || "clientFile".equals(parentType)) {
			Store.Project project = store.projects.get(parentId);
			return project != null && store.isMember(req.user, project);
		} else if ("task".equals(parentType)) {
			Store.Task task = store.tasks.get(parentId);
			return task != null && store.canSee(req.user, task);
		}
		return false;
	}

	/** The people of the project or task other than the user, who may be @-mentioned. */
	private List<Object> mentionList(Req req, String parentType, String parentId) {
		List<String> ids = "project".equals(parentType) ? store.members(store.projects.get(parentId))
				: store.people(store.tasks.get(parentId));
		List<Object> users = Envelope.list();
		for (String id : ids) {
			if (!id.equals(req.user.id)) {
				users.add(Views.mentionUser(store.users.get(id)));
			}
		}
		return users;
	}

	private Map<String, Object> comments(Req req) {
		String type = req.p("parent-type");
		String id = req.p("parent-id");
		if ("clientFile".equals(type) || !canSeeParent(req, type, id)) {
			return error("This " + type + " does not exist.");
		}
		List<Object> comments = Envelope.list();
		for (Store.Comment comment : store.commentsOf(type, id)) {
			comments.add(Views.comment(req, store, comment));
		}
		return ok("Comments", obj("usersListForThisComment", mentionList(req, type, id), "commentsData", comments));
	}

	private Map<String, Object> files(Req req) {
		String type = req.p("parent-type");
		String id = req.p("parent-id");
		if (!canSeeParent(req, type, id)) {
			return error("This " + type + " does not exist.");
		}
		List<Object> files = Envelope.list();
		for (Store.FileItem file : store.filesOf(type, id)) {
			files.add(Views.file(req, store, file));
		}
		return ok("Files", obj("filesData", files));
	}

	private Map<String, Object> postComment(Req req) {
		String type = req.p("parent-type");
		String id = req.p("parent-id");
		if ("clientFile".equals(type) || !canSeeParent(req, type, id)) {
			return error("This " + type + " does not exist.");
		}
		if (req.p("comment-text").trim().isEmpty()) {
			return error("Please write a comment.");
		}
		Store.Comment comment = store.addComment(req.user, type, id, req.p("comment-text"), req.p("tagged-users-list"));
		return ok("Your comment has been posted.", obj("commentsData", Views.comment(req, store, comment)));
	}

	/** Multipart: "parent-id", "parent-type" and the file part "uploaded-file". */
	private Map<String, Object> postFile(Req req) {
		String type = req.p("parent-type");
		String id = req.p("parent-id");
		Req.Part part = req.files.get("uploaded-file");
		if ("clientFile".equals(type) || !canSeeParent(req, type, id)) {
			return error("This " + type + " does not exist.");
		}
		if (part == null) {
			return error("No file was received.");
		}
		store.addFile(req.user, type, id, part.fileName, part.contentType, part.bytes);
		return ok("The file has been uploaded.");
	}

	/** Only the one who posted a comment, or an admin, deletes it. */
	private Map<String, Object> deleteComment(Req req) {
		Store.Comment comment = store.comments.get(req.p("comment-id"));
		if (comment == null || !canSeeParent(req, comment.parentType, comment.parentId)) {
			return error("This comment does not exist.");
		}
		if (!comment.userId.equals(req.user.id) && !Store.isAdmin(req.user)) {
			return error("You can delete only your own comments.");
		}
		store.comments.remove(comment.id);
		return ok("The comment has been deleted.");
	}

	/** The file "file-id" of the project or task "parent-id" (no parent type is sent). */
	private Map<String, Object> deleteFile(Req req) {
		Store.FileItem file = store.files.get(req.p("file-id"));
		if (file == null || !file.parentId.equals(req.p("parent-id")) || !canSeeParent(req, file.parentType, file.parentId)) {
			return error("This file does not exist.");
		}
		store.files.remove(file.id);
		return ok("The file has been deleted.");
	}
}
