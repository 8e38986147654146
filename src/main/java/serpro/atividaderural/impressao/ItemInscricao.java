/*
 * Serializable holder for the four text fields of one property registration line: registration
 * number, property name, NIRF and state code.
 */
package serpro.atividaderural.impressao;

import java.io.Serializable;

public class ItemInscricao implements Serializable{
	private String inscricao;
	private String nomeImovel;
	private String nirf;
	private String uf;
	
	/**
	 * Values are stored exactly as given, including null; nothing is validated or formatted.
	 */
	public ItemInscricao (String inscricao, String nomeImovel, String nirf, String uf) {
		this.inscricao = inscricao;
		this.nomeImovel = nomeImovel;
		this.nirf = nirf;
		this.uf = uf;
	}
	
	public String getInscricao() {
		return inscricao;
	}

	public void setInscricao(String inscricao) {
		this.inscricao = inscricao;
	}
	
	public String getNomeImovel() {
		return nomeImovel;
	}

	public void setNomeImovel(String nomeImovel) {
		this.nomeImovel = nomeImovel;
	}
	
	public String getNirf() {
		return nirf;
	}

	public void setNirf(String nirf) {
		this.nirf = nirf;
	}
	
	
	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	
	
}
