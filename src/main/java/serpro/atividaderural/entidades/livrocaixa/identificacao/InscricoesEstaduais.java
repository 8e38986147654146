package serpro.atividaderural.entidades.livrocaixa.identificacao;

import java.util.Iterator;

import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.identificacao.PainelIdentificacao;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.RetornoValidacao;

public class InscricoesEstaduais
		extends Colecao<Inscricao>
		implements Cloneable {
	
	public InscricoesEstaduais() {
		setFicha("Livro Caixa - Identificação (Inscrições Estaduais / Municipais)");
	}
	
	/**
	 * Cria uma instância de Inscricao e adiciona a conjunto de dados
	 * (acompanhado de métodos para adicionar, remover, obter dados, etc).
	 * @param inscEstadual inscrição estadual ou municipal
	 * @param uf local de inscrição (unidade da federação)
	 * @return a inscrição criada
	 **/
	public Inscricao criaInscricao(String inscEstadual, String uf) {
		// Only the inscription and UF are filled; the property name and CIB start empty.
		Inscricao i = new Inscricao();
		i.getInscricao().setConteudo(inscEstadual);
		i.getUf().setConteudo(uf);

		recuperarLista().add(i);
		return i;
	}
	
	
	/**
	 * Devolve a inscrição num dado índice
	 * @param inscInd índice de posicionamento da inscrição
	 * @return inscrição estadual ou municipal
	 **/
	public String getInscricao(int inscInd) {
		// An index outside the list makes get throw. Each call also prints the value to standard
		// output with no line break.
		Inscricao i = recuperarLista().get(inscInd);
		System.out.print("A"+i.getInscricao().asString());
		return i.getInscricao().asString();
	}


	/**
	 * Retorna a UF de uma dada inscrição
	 * UF = unidade da federação (representação simplificada)
	 * @param inscInd índice de posicionamento da inscrição
	 * @return String de unidade da federação (simplificada), exemplo, DF
	 **/
	public String getUf(int inscInd) {
		Inscricao i = recuperarLista().get(inscInd);
		return i.getUf().asString();
	}
	
	public Object clone() throws CloneNotSupportedException {
		// Each Inscricao is cloned, so the new collection shares no elements with this one.
		InscricoesEstaduais colecao = new InscricoesEstaduais();

		Iterator itContas = recuperarLista().iterator();
		while (itContas.hasNext()) {
			Inscricao inscricao = (Inscricao) itContas.next();
			colecao.recuperarLista().add((Inscricao) inscricao.clone());
		}

		return colecao;
    }
	
	// Retorna a pendencia caso o pais seja 105 e nenhuma inscricao tenha sido informada
	public Pendencia retornarPendencia(){
		RetornoValidacao retorno;
		
		if (ControladorGui.getDemonstrativoAberto().
				getIdentificadorDeclaracao().
				getPais().getConteudoAtual(0).equals("105") && 
				ControladorGui.getDemonstrativoAberto().
				getIdentificacao().getInscricoesEstaduais().recuperarLista().size()==0)
			retorno = new RetornoValidacao(MensagemUtil.getMensagem("100025"),RetornoValidacao.AVISO);
		else
			retorno = new RetornoValidacao(RetornoValidacao.OK);
		
		if (retorno.getSeveridade() == RetornoValidacao.OK)
			return null;
		
		Informacao campo = ControladorGui.getDemonstrativoAberto().getIdentificacao().getPossuiInscricaoEstadual(); 
		Pendencia pendencia = new Pendencia(retorno.getSeveridade(), campo ,campo.getNomeCampo(), retorno.getMensagemValidacao(),- 1);
		pendencia.setCampoInformacao(campo);
		pendencia.setClassePainel( PainelIdentificacao.class.getName() );
		return pendencia;
	}
	

}
