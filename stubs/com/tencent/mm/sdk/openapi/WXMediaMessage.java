// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): a message to share, with its
// content object, title, description and thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	/** The content of a message (text, link, picture...). */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;

	public String title;

	public String description;

	public byte[] thumbData;
}
