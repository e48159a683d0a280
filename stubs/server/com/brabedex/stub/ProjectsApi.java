package com.brabedex.stub;

import static com.brabedex.stub.Envelope.error;
import static com.brabedex.stub.Envelope.obj;
import static com.brabedex.stub.Envelope.ok;

import java.util.List;
import java.util.Map;

/**
 * Projects: list, view, add, edit, delete, the client check list and note, the project timeline,
 * and the user and client lists of the project screens.
 */
class ProjectsApi {

	/** The timeline pages the app shows ("load more" after 7). */
	static final int TIMELINE_PAGE = 7;

	private final Store store;

	ProjectsApi(Store store) {
		this.store = store;
	}

	void register(Map<String, TeamServer.Route> routes) {
		routes.put("/api/projects", this::list);
		routes.put("/api/projects/view", this::view);
		routes.put("/api/projects/edit", this::edit);
		routes.put("/api/projects/delete", this::delete);
		routes.put("/api/projects/add", this::add);
		routes.put("/api/projects/update", this::update);
		routes.put("/api/projects/clientCheckList", this::checklist);
		routes.put("/api/projects/changeClientListItemStatus", this::changeChecklistItem);
		routes.put("/api/projects/loadMoreTimelineData", this::moreTimeline);
		routes.put("/api/getAllUsersIncludingMeAutoComplete", this::allUsers);
		routes.put("/api/getAllClients", this::allClients);
		routes.put("/api/projectCollaborators", this::collaborators);
	}

	/** The project of the "project-id" field if the user may see it, else null. */
	private Store.Project project(Req req) {
		Store.Project project = store.projects.get(req.p("project-id"));
		return project != null && store.isMember(req.user, project) ? project : null;
	}

	private static Map<String, Object> noProject() {
		return error("This project does not exist.");
	}

	private Map<String, Object> list(Req req) {
		List<Object> projects = Envelope.list();
		for (Store.Project project : store.projectsOf(req.user)) {
			projects.add(Views.project(store, project));
		}
		return ok("Projects", obj("project", projects));
	}

	private Map<String, Object> view(Req req) {
		Store.Project project = project(req);
		if (project == null) {
			return noProject();
		}
		List<Store.Task> tasks = store.tasksOfProject(project.id);
		int active = 0, completed = 0, delayed = 0;
		List<Object> taskList = Envelope.list();
		for (Store.Task task : tasks) {
			String status = Store.effectiveStatus(task.status, task.endDate);
			if ("completed".equals(status)) {
				completed++;
			} else if ("delayed".equals(status)) {
				delayed++;
			} else {
				active++;
			}
			taskList.add(obj("id", task.id, "name", task.name, "status", status));
		}
		List<Store.TimelineItem> timeline = store.timelineOf("project", project.id);
		Store.Client client = store.clients.get(project.clientId);
		return ok("Project", obj("clientName", client == null ? "" : client.firmName,
				"getStorageLocation", "local", "getBucketName", "",
				"totalTask", tasks.size(), "totalActiveTask", active, "totalCompletedTask", completed,
				"totalDelayedTask", delayed, "completionTaskPercentage", Views.percent(completed, tasks.size()),
				"totalCommnet", store.commentsOf("project", project.id).size(),
				"totalTimelineData", timeline.size(),
				"totalAttachedFiles", store.filesOf("project", project.id).size(),
				"projectData", singleton(Views.project(store, project)),
				"projectUser", Views.userNames(store, store.members(project)), "tasks", taskList,
				"timelineData", Views.timeline(req, store, Store.first(timeline, TIMELINE_PAGE))));
	}

	private Map<String, Object> edit(Req req) {
		Store.Project project = project(req);
		if (project == null) {
			return noProject();
		}
		// the edit screen reads the dates as it shows them, e.g. "05 March, 2015"
		Map<String, Object> projectData = Views.project(store, project);
		projectData.put("start_date", Store.isDate(project.startDate) ? Views.longDate(project.startDate) : "");
		projectData.put("end_date", Store.isDate(project.endDate) ? Views.longDate(project.endDate) : "");
		return ok("Project", obj("projectData", singleton(projectData),
				"projectUser", Views.userNames(store, project.collaborators), "clientList", Views.clientList(store)));
	}

	private Map<String, Object> delete(Req req) {
		Store.Project project = project(req);
		if (project == null) {
			return noProject();
		}
		store.deleteProject(project);
		return ok("The project has been deleted.");
	}

	private boolean nameTaken(String name, String exceptId) {
		for (Store.Project project : store.projects.values()) {
			if (project.name.equalsIgnoreCase(name.trim()) && !project.id.equals(exceptId)) {
				return true;
			}
		}
		return false;
	}

	private Map<String, Object> add(Req req) {
		String name = req.p("projectName").trim();
		if (name.isEmpty() || nameTaken(name, null)) {
			return error("A project with this name already exists.");
		}
		Store.Project project = store.addProject(req.user, name, req.p("desc"), req.p("note"), req.p("startDate"),
				req.p("endDate"), clientId(req), store.userIds(req.p("collaborators")));
		return ok("The project has been added.", obj("projectId", Integer.parseInt(project.id)));
	}

	private String clientId(Req req) {
		return store.clients.containsKey(req.p("clientID")) ? req.p("clientID") : "0";
	}

	/** The dates are sent only when set, so a date not sent is cleared. */
	private Map<String, Object> update(Req req) {
		Store.Project project = project(req);
		if (project == null) {
			return noProject();
		}
		String name = req.p("projectName").trim();
		if (name.isEmpty() || nameTaken(name, project.id)) {
			return error("A project with this name already exists.");
		}
		project.name = name;
		project.description = req.p("desc");
		project.note = req.p("note");
		project.startDate = req.p("startDate");
		project.endDate = req.p("endDate");
		project.clientId = clientId(req);
		String status = req.p("projectStatus").trim().toLowerCase();
		if ("active".equals(status) || "completed".equals(status) || "delayed".equals(status)) {
			project.status = status;
		}
		project.updatedAt = Store.now();
		store.setCollaborators(req.user, project, store.userIds(req.p("collaborators")));
		store.addTimeline(req.user, "project", project.id, "updated the project " + project.name);
		return ok("The project has been updated.", obj("projectId", Integer.parseInt(project.id)));
	}

	private Map<String, Object> checklist(Req req) {
		Store.Project project = project(req);
		if (project == null) {
			return noProject();
		}
		List<Object> items = Envelope.list();
		for (Store.ChecklistItem item : store.checklist.values()) {
			if (item.projectId.equals(project.id)) {
				items.add(Views.checklistItem(store, item));
			}
		}
		return ok("Client check list", obj("clientCheckList", items));
	}

	/** Toggles an item between completed and active; "data" is the new status. */
	private Map<String, Object> changeChecklistItem(Req req) {
		Store.ChecklistItem item = store.checklist.get(req.p("list-id"));
		if (item == null) {
			return error("This check list item does not exist.");
		}
		item.status = "completed".equals(item.status) ? "active" : "completed";
		item.updatedById = req.user.id;
		item.updatedAt = Store.now();
		return ok("The status has been changed.", item.status);
	}

	private Map<String, Object> moreTimeline(Req req) {
		Store.Project project = project(req);
		if (project == null) {
			return noProject();
		}
		List<Store.TimelineItem> timeline = store.timelineOf("project", project.id);
		return ok("Timeline", obj("loadMoreTimeLineData",
				Views.timeline(req, store, Store.olderThan(timeline, t -> t.id, req.p("last-record-id"), TIMELINE_PAGE))));
	}

	private Map<String, Object> allUsers(Req req) {
		List<Object> users = Envelope.list();
		for (Store.User user : store.users.values()) {
			users.add(Views.userOption(user));
		}
		return ok("Users", obj("usersList", users));
	}

	private Map<String, Object> allClients(Req req) {
		return ok("Clients", obj("allClientList", Views.clientList(store)));
	}

	/** The members of the project, or every user for "no project" ("0" or none sent). */
	private Map<String, Object> collaborators(Req req) {
		List<Object> users = Envelope.list();
		Store.Project project = store.projects.get(req.p("project-id"));
		for (Store.User user : store.users.values()) {
			if (project == null || store.members(project).contains(user.id)) {
				users.add(Views.userOption(user));
			}
		}
		return ok("Collaborators", obj("projectCollaborators", users));
	}

	static List<Object> singleton(Object item) {
		List<Object> list = Envelope.list();
		list.add(item);
		return list;
	}
}
