/*
 * Fills an IdDeclaracaoAtividadeRural from XML element attributes through DefaultTagHandler
 * callbacks. Only start-element events do work; the caller reads the filled object back through
 * getIdDec.
 */
package serpro.atividaderural.util;

import org.xml.sax.Attributes;

import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.ppgd.persistenciagenerica.DefaultTagHandler;

public class IdDeclaracaoXMLTagHandler extends DefaultTagHandler  {
	
	private IdDeclaracaoAtividadeRural idDec;
	
	public IdDeclaracaoXMLTagHandler() {
		idDec = new IdDeclaracaoAtividadeRural();
	}
    
    /**
     * Passing an existing object makes startElement write straight into the caller's instance.
     */
    public IdDeclaracaoXMLTagHandler(IdDeclaracaoAtividadeRural idDec){
        this.idDec = idDec;
    }

	@Override
	public void characters(String tagPath, String texto) {
	}

	@Override
	public void endElement(String tagPath, String textoCompleto) {
	}

	@Override
	public void startElement(String tagPath, Attributes attributes) {
    	// Runs for every element whatever its tagPath, so a later element overwrites earlier
    	// values, and an absent attribute stores null.
    	idDec.getCpf().setConteudo(attributes.getValue("cpf"));
    	idDec.getNome().setConteudo(attributes.getValue("nome"));
    	idDec.getExercicio().setConteudo(attributes.getValue("exercicio"));
    	idDec.getUtilizacaoLivroCaixa().setConteudo(attributes.getValue("utilizacaoLivroCaixa"));
	}

	public IdDeclaracaoAtividadeRural getIdDec() {
		return idDec;
	}

	public void setIdDec(IdDeclaracaoAtividadeRural idDec) {
		this.idDec = idDec;
	}

}
