package com.brabedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.mytodos.MyTodoList;
import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.stub.Store;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyTodoListTest extends AppTestBase {

	/**
	 * settle() can return while a request is being handed to a pool thread (the pool's queue is a
	 * SynchronousQueue): wait until AsyncTask's serial executor has no task in flight either.
	 */
	private static void await() {
		long end = System.currentTimeMillis() + 15000;
		settle();
		while (inFlight() && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			settle();
		}
	}

	private static boolean inFlight() {
		try {
			Field active = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
			active.setAccessible(true);
			synchronized (AsyncTask.SERIAL_EXECUTOR) {
				return active.get(AsyncTask.SERIAL_EXECUTOR) != null;
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void tap(View view) {
		view.performClick();
		await();
	}

	private MyTodoList open(SlidingMenuMainActivity main) {
		openMenu(main, "My To-dos");
		await();
		return (MyTodoList) main.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** The texts of the to-do rows shown, top first. */
	private static List<String> texts(MyTodoList todos) {
		ListView list = todos.getListView();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView text = (TextView) row.findViewById(R.id.tv_title_desc);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	private static void add(MyTodoList todos, String text) {
		EditText field = (EditText) todos.getView().findViewById(R.id.et_my_todo_what_has_to_be_done);
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		await();
	}

	@Test
	public void addsAToDoAtTheTopAndRefusesADuplicate() {
		MyTodoList todos = open(signIn("admin@team.local", "admin123"));
		assertEquals(3, texts(todos).size());
		add(todos, "Water the plants");
		assertEquals("Water the plants", texts(todos).get(0));
		add(todos, "book meeting room");
		assertEquals(todos.getString(R.string.entry_already_exists), ShadowToast.getTextOfLatestToast());
		assertEquals(4, texts(todos).size());
	}

	@Test
	public void loadsOlderToDosThroughLoadMore() {
		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		MyTodoList todos = open(main);
		for (int i = 1; i <= 6; i++) {
			add(todos, "Task " + i);
		}
		todos = open(main);
		ListView list = todos.getListView();
		assertEquals(8, texts(todos).size());
		assertEquals(1, list.getFooterViewsCount());
		TextView loadMore = (TextView) list.getAdapter().getView(8, null, list);
		tap(loadMore);
		assertEquals(9, texts(todos).size());
		assertEquals("Book meeting room", texts(todos).get(8));
		tap(loadMore);
		assertEquals(todos.getString(R.string.no_more_data_found), loadMore.getText().toString());
	}

	@Test
	public void ticksAToDoCompletedAndActiveAgain() {
		MyTodoList todos = open(signIn("admin@team.local", "admin123"));
		ListView list = todos.getListView();
		// "Order business cards", the newest, is at the top.
		View row = list.getAdapter().getView(0, null, list);
		tap(row.findViewById(R.id.cb_status));
		synchronized (server.store()) {
			assertEquals("completed", server.store().todos.get("3").status);
		}
		row = list.getAdapter().getView(0, null, list);
		assertTrue(((CheckBox) row.findViewById(R.id.cb_status)).isChecked());
		tap(row.findViewById(R.id.cb_status));
		synchronized (server.store()) {
			assertEquals("active", server.store().todos.get("3").status);
		}
	}

	@Test
	public void deletesOneToDo() {
		MyTodoList todos = open(signIn("admin@team.local", "admin123"));
		ListView list = todos.getListView();
		tap(list.getAdapter().getView(1, null, list).findViewById(R.id.iv_my_todo_delete));
		assertEquals(Arrays.asList("Order business cards", "Book meeting room"), texts(todos));
		synchronized (server.store()) {
			assertFalse(server.store().todos.containsKey("2"));
		}
	}

	@Test
	public void marksAllCompletedThenDeletesTheCompletedThenAll() {
		MyTodoList todos = open(signIn("admin@team.local", "admin123"));
		add(todos, "Water the plants");
		tap(todos.getView().findViewById(R.id.btn_my_todo_mark_all_completed));
		synchronized (server.store()) {
			for (Store.Todo todo : server.store().todos.values()) {
				assertEquals("completed", todo.status);
			}
		}
		ListView list = todos.getListView();
		assertTrue(((CheckBox) list.getAdapter().getView(3, null, list).findViewById(R.id.cb_status)).isChecked());

		// "Water the plants" becomes active again; the three others stay completed and go.
		tap(list.getAdapter().getView(0, null, list).findViewById(R.id.cb_status));
		tap(todos.getView().findViewById(R.id.btn_my_todo_delete_completed));
		assertEquals(Arrays.asList("Water the plants"), texts(todos));
		synchronized (server.store()) {
			assertEquals(1, server.store().todos.size());
		}

		add(todos, "Feed the cat");
		tap(todos.getView().findViewById(R.id.btn_my_todo_delete_all));
		assertEquals(0, texts(todos).size());
		assertEquals(View.GONE, todos.getView().findViewById(R.id.btn_my_todo_delete_all).getVisibility());
		synchronized (server.store()) {
			assertTrue(server.store().todos.isEmpty());
		}
	}
}
