package com.melvavex.hiicard.logic.data.object;

import com.melvavex.hiicard.logic.datainfra.D;

public class OCard extends OObject {
	private static final long serialVersionUID = 1L;
	public String Name;
	public String Code;
	public String Format;
	public String Description;
	public String FrontFace;
	public String BackFace;
	public Long BizId;
	public Long ConsumerId;
	public Long Score;
	public Long CreateTime;
	public D<OBrand> Biz;
	public D<OConsumer> Owner;

	/** The brand's name when the card is bound to one, else the typed name. */
	public String getDisplayName() {
		OBrand b = D.getTyped(Biz, OBrand.class);
		return b != null && b.Name != null ? b.Name : Name;
	}

	/** The front face, else the back face. */
	public String getDisplayLogo() {
		return FrontFace != null && FrontFace.length() > 0 ? FrontFace : BackFace;
	}

	public boolean containsFace() {
		return (FrontFace != null && FrontFace.length() > 0) || (BackFace != null && BackFace.length() > 0);
	}
}
