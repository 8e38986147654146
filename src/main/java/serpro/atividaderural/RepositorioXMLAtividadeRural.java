/*
 * Specializes the generic XML repository for rural activity declarations: it builds the concrete
 * declaration, identifier and collection types, defines how an identifier is keyed, and where the
 * data folder and id index file live. It registers itself as its own listener, so after a
 * declaration is retrieved, opened or created its late calculation observers are attached. Before
 * each save it stamps the last access date and refreshes the identifier copy stored inside the
 * declaration, and after a deletion it removes the declaration's folder once that folder is empty.
 */
package serpro.atividaderural;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.SAXParser;

import org.xml.sax.SAXException;

import serpro.atividaderural.entidades.ColecaoIdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.atividaderural.util.DataUtil;
import serpro.atividaderural.util.IdDeclaracaoXMLTagHandler;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.DeclaracaoComIdentificador;
import serpro.ppgd.negocio.IdentificadorDeclaracaoXML;
import serpro.ppgd.persistenciagenerica.DefaultTagHandler;
import serpro.ppgd.persistenciagenerica.RepositorioXML;
import serpro.ppgd.persistenciagenerica.RepositorioXMLListener;
import serpro.ppgd.persistenciagenerica.XMLSaxHandler;

public class RepositorioXMLAtividadeRural extends RepositorioXML implements
		RepositorioXMLListener {
	
	public RepositorioXMLAtividadeRural() {
		// Self-registration is what makes the three callbacks below run; without it loaded or
		// created declarations would lack their late calculation observers.
		addRepositorioXMLListener(this);
	}
	
	@Override
	public void recuperouDeclaracao(DeclaracaoComIdentificador dec) {
		((DeclaracaoAtividadeRural) dec).adicionaObservadoresCalculosLate();
	}
	
	@Override
	public void abriuDeclaracao(DeclaracaoComIdentificador dec) {
		((DeclaracaoAtividadeRural) dec).adicionaObservadoresCalculosLate();
	}
	
	@Override
	public void criouDeclaracao(DeclaracaoComIdentificador dec) {
		((DeclaracaoAtividadeRural) dec).adicionaObservadoresCalculosLate();
	}

	@Override
	public void excluirDeclaracao(IdentificadorDeclaracaoXML id) {
		super.excluirDeclaracao(id);
		// Runs after the base deletion so the declaration's own file is already gone when the
		// parent folder is checked for emptiness.
		File diretorioPai = new File(id.getPathArquivo()).getParentFile();
		if (diretorioPai.listFiles().length == 0)
			diretorioPai.delete();
	}
	
	@Override
	protected void copiaIdentificador(IdentificadorDeclaracaoXML orig,
			IdentificadorDeclaracaoXML destin) {
	    IdDeclaracaoAtividadeRural origem = (IdDeclaracaoAtividadeRural) orig;
        IdDeclaracaoAtividadeRural destino = (IdDeclaracaoAtividadeRural) destin;
		// Copies the seven identifier fields one by one; a field added to the identifier and
		// missing here would not reach the copy written by antesDeSalvar.
		destino.getCpf().setConteudo(origem.getCpf().asString());
		destino.getExercicio().setConteudo(origem.getExercicio().asString());
		destino.getNome().setConteudo(origem.getNome().asString());
		destino.getNomeMoeda().setConteudo(origem.getNomeMoeda().asString());
		destino.getPais().setConteudo(origem.getPais().asString());
		destino.getDataUltimoAcesso().setConteudo(origem.getDataUltimoAcesso());
		destino.getUtilizacaoLivroCaixa().setConteudo(origem.getUtilizacaoLivroCaixa());
	
	}
	
	@Override
	protected Colecao criarListaIdDeclaracoes() {
        return new ColecaoIdDeclaracaoAtividadeRural();
	}
	
	protected boolean existeDeclaracao(
			IdentificadorDeclaracaoXML identificadorDeclaracao) {
        IdDeclaracaoAtividadeRural id = (IdDeclaracaoAtividadeRural) identificadorDeclaracao;
        // Existence is checked by CPF together with unformatted country, so the same CPF may be
        // registered again for another country.
        return ((ColecaoIdDeclaracaoAtividadeRural) getListaIdDeclaracoes()).existeCPFPaisCadastrado(id.getCpf().asString(), id.getPais().naoFormatado());
	}
	
	@Override
    protected DeclaracaoAtividadeRural instanciarDeclaracao(IdentificadorDeclaracaoXML identificadorDeclaracao) {
		return new DeclaracaoAtividadeRural((IdDeclaracaoAtividadeRural) identificadorDeclaracao);
	}
	
	protected IdentificadorDeclaracaoXML obterIdentificador(Colecao listaIdDeclaracoes,
			String numeroIdentificacao) {
	    return ((ColecaoIdDeclaracaoAtividadeRural)listaIdDeclaracoes).getIdentificadorDeclaracao(numeroIdentificacao);
	}
	
	protected String obterNumeroIdentificacao(
			IdentificadorDeclaracaoXML identificadorDeclaracao) {
		// Both overloads must build the same key, unformatted CPF then unformatted country, or
		// lookups by CPF and country would miss stored ids.
		return 
			((IdDeclaracaoAtividadeRural)identificadorDeclaracao).getCpf().naoFormatado() + 
			((IdDeclaracaoAtividadeRural)identificadorDeclaracao).getPais().naoFormatado();
	}
	
	@Override
	protected String obterNumeroIdentificacao(String cpf, String pais) {
		// Concatenates the arguments as given, so callers must pass both unformatted to match keys
		// built from an identifier.
		return cpf + pais;
	}
	
	@Override
	protected String obterPathDados() {
	    return AtividadeRuralUtil.DIR_DADOS;
	}
	
	@Override
	protected String obterPathXmlIdsDeclaracoes() {
	    return obterPathDados() + File.separator + "idDeclaracoes.xml";
	}

	@Override
	protected DefaultTagHandler obterTagHandler() {
		return new IdDeclaracaoXMLTagHandler();
	}
	
	@Override
	protected void parseXml(Colecao colecaoIds, SAXParser parser,
			DefaultTagHandler tagHandler, XMLSaxHandler xmlHandler,
			File[] decXml) {
		try {
			IdDeclaracaoXMLTagHandler idDeclaracaoXMLTagHandler = (IdDeclaracaoXMLTagHandler) tagHandler;
			// A fresh identifier is handed to the tag handler before each parse so one file's
			// fields never land in another file's identifier.
			idDeclaracaoXMLTagHandler.setIdDec(new IdDeclaracaoAtividadeRural());
			// Only the first file of the array is parsed.
			parser.parse(decXml[0], xmlHandler);
			// Reached only when parsing succeeds, so an unreadable file adds no identifier to the
			// collection.
			colecaoIds.recuperarLista().add(
			    idDeclaracaoXMLTagHandler.getIdDec());
		} catch (SAXException | IOException e) {
			// arquivo ilegível: o identificador é ignorado
		}
	}

    protected void removerIdentificador(Colecao colecaoIdentificadores, IdentificadorDeclaracaoXML identificadorDeclaracao) {
        ((ColecaoIdDeclaracaoAtividadeRural)colecaoIdentificadores).removeCPF((IdDeclaracaoAtividadeRural)identificadorDeclaracao);
    }
    
    public String getXPathCopiaId() {
        return "/classe/copiaIdentificador";
    }

    
	@Override
	protected String obterExpressaoRegularNomePasta() {
		// Data folder names are expected to be a run of eleven digits, the length of an
		// unformatted CPF.
		return "(\\d){11}";
	}
	
	@Override
	protected void antesDeSalvar(DeclaracaoComIdentificador aDec) {
	    DeclaracaoAtividadeRural dec = (DeclaracaoAtividadeRural) aDec;
		IdentificadorDeclaracaoXML copia = dec.getCopiaIdentificador();
	    IdentificadorDeclaracaoXML origem = dec.getIdentificadorDeclaracao();
	    // The last access date is updated before copying, so the identifier copy stored in the
	    // declaration carries the new date.
	    dec.getIdentificadorDeclaracao().getDataUltimoAcesso().setConteudo(DataUtil.obterDataAtual());
	    this.copiaIdentificador(origem, copia);
	}

}
