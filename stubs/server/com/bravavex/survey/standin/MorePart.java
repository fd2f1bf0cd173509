// Stand-in server part for the "more" area: the FAQ with its time stamp and the share
// text, seeded from stubs/server/more.json; feedback and company enquiries, kept as they come; the
// contacts a member invites (one invitation SMS each, printed); and the update package that the
// version check names (seed.json version.link), generated at start-up.
package com.bravavex.survey.standin;

import com.bravavex.survey.standin.StandInServer.Path;
import com.bravavex.survey.standin.StandInServer.Req;
import com.bravavex.survey.standin.StandInServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.bravavex.survey.standin.StandInServer.error;
import static com.bravavex.survey.standin.StandInServer.map;
import static com.bravavex.survey.standin.StandInServer.reply;
import static com.bravavex.survey.standin.StandInServer.tokenError;

public class MorePart {

	/** more.json */
	public static class Seed {
		public Faq faq;
		public String shareText;
	}

	public static class Faq {
		/** When the FAQ last changed (ms); the app sends the one it has cached as "time". */
		public String timeFlag;
		public List<FaqType> types = new ArrayList<FaqType>();
	}

	public static class FaqType {
		public String typeName;
		public List<Qa> userQaList = new ArrayList<Qa>();
	}

	public static class Qa {
		public String question;
		public String answer;
	}

	/** A feedback or a company enquiry, with the form fields as sent. */
	public static class Message {
		public Long userId;
		public Map<String, String> fields;
	}

	public static class Invitation {
		public long userId;
		public String name;
		public String cellphone;
	}

	private final StandInServer server;
	/** Operator data; tests may change it. */
	public final Seed seed;
	public final List<Message> feedbacks = new ArrayList<Message>();
	public final List<Message> enquiries = new ArrayList<Message>();
	public final List<Invitation> invitations = new ArrayList<Invitation>();

	public MorePart(StandInServer server) {
		this.server = server;
		this.seed = server.seed("more.json", Seed.class);
		String link = server.seed.version.link;
		server.putFile(link.substring("files/".length()), updatePackage());
	}

	/** The package the update downloads: a small generated zip (the app only saves it and asks to install it). */
	private static byte[] updatePackage() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("assets/update.txt"));
			zip.write("赚零用 update package (stand-in)".getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	/** 常见问题: result 0 when the cached time stamp is current, else the groups with their questions. */
	@Path("GET syssvc/commonQuest")
	private Object commonQuest(Req q) {
		Faq faq = seed.faq;
		if (faq.timeFlag.equals(q.param("time"))) {
			return reply(0, null);
		}
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (FaqType t : faq.types) {
			data.add(map("timeFlag", faq.timeFlag, "typeName", t.typeName, "userQaList", t.userQaList));
		}
		return reply(1, data);
	}

	/** 分享的文字 */
	@Path("GET syssvc/share")
	private Object share(Req q) {
		return reply(1, seed.shareText);
	}

	/** 意见反馈 */
	@Path("POST usersvc/addUserOpnion")
	private Object feedback(Req q) {
		if (blank(q.param("content"))) {
			return error("请输入您的宝贵意见和建议！");
		}
		feedbacks.add(message(q));
		return reply(1, null);
	}

	/** 企业留言 */
	@Path("POST syssvc/addCompanyOpnion")
	private Object enquiry(Req q) {
		if (blank(q.param("name")) || blank(q.param("cellphone")) || blank(q.param("content"))) {
			return error("请填写姓名、联系方式和留言内容");
		}
		enquiries.add(message(q));
		return reply(1, null);
	}

	/** 邀请通讯录好友: [{"name", "cellphone"}], an invitation SMS to each. */
	@Path("POST msgsvc/sendsms")
	private Object invite(Req q) {
		User u = server.user(q);
		if (u == null) {
			return tokenError();
		}
		JsonArray contacts = q.json().getAsJsonArray();
		if (contacts.size() == 0) {
			return error("请选择联系人");
		}
		for (JsonElement e : contacts) {
			JsonObject c = e.getAsJsonObject();
			Invitation i = new Invitation();
			i.userId = u.id;
			i.name = c.has("name") ? c.get("name").getAsString() : null;
			i.cellphone = c.get("cellphone").getAsString();
			invitations.add(i);
			System.out.println("[stand-in] SMS to " + i.cellphone + ": " + u.nickname + " 邀请您来赚零用");
		}
		return reply(1, contacts.size());
	}

	private Message message(Req q) {
		Message m = new Message();
		m.userId = q.user();
		m.fields = new LinkedHashMap<String, String>(q.form());
		return m;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
