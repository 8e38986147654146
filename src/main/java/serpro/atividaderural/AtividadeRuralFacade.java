/*
 * Serves as the single entry point for creating, opening, saving, deleting and backing up rural
 * activity declarations, and for looking up their identifiers by CPF and country. Each call goes
 * through the one lazily created instance to its XML repository, which holds the open declaration
 * and the collection of identifiers. Saving a declaration also pushes the taxpayer's name, and
 * through sincronizarIdentificacaoContribuinte the address and phone data, into the same CPF's
 * declarations for other countries. Ids are keyed by CPF plus country code, so one CPF can have
 * one declaration per country.
 */
package serpro.atividaderural;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import serpro.atividaderural.entidades.ColecaoIdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Identificacao;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.atividaderural.util.DataUtil;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.IdentificadorDeclaracaoXML;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.PPGDFacade;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.persistenciagenerica.BackupInexistenteException;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefault;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

public class AtividadeRuralFacade implements PPGDFacade {
	
	/**
	 * Created on the first getInstancia call and reused afterwards; the private constructor makes
	 * it the only instance.
	 */
	private static AtividadeRuralFacade instancia = null;
	/**
	 * Shared by every facade method, so the open declaration and the cached id list live here.
	 */
	private RepositorioXMLAtividadeRural repositorioXMLIRPF = null;
	
	private AtividadeRuralFacade() {
		repositorioXMLIRPF = new RepositorioXMLAtividadeRural();
	}
	
	public static AtividadeRuralFacade getInstancia() {
		if (instancia == null)
			instancia = new AtividadeRuralFacade();
		return instancia;
	}
	
	public void fazerBackup(IdDeclaracaoAtividadeRural id) {
	    // Instance methods still go through getInstancia(), which is this same object because the
	    // constructor is private.
	    getInstancia().repositorioXMLIRPF.fazerBackup(id);
	}
	
	public void fazerBackup(String pathArquivo) {
	    getInstancia().repositorioXMLIRPF.fazerBackup(pathArquivo);
	}
	
	public void restaurarBackup(IdDeclaracaoAtividadeRural id) throws BackupInexistenteException {
	    getInstancia().repositorioXMLIRPF.restaurarBackup(id);
	}
	
    public void restaurarBackup(String pathArquivo) throws BackupInexistenteException {
        getInstancia().repositorioXMLIRPF.restaurarBackup(pathArquivo);
    }
			
	
	
	///////////////////////////////////////////
	// Métodos para declarações abertas
	///////////////////////////////////////////
	
	public static void abreDeclaracao(IdDeclaracaoAtividadeRural id) throws HashInvalidoException, RepositorioXMLException {
		// A HashInvalidoException is rethrown without printing its stack trace, while any other
		// exception is printed and then rethrown.
		try {
			getInstancia().repositorioXMLIRPF.abreDeclaracao(id);
		} catch (HashInvalidoException hax) {
			throw hax;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	public static void abreDeclaracao(DeclaracaoAtividadeRural dec) {
		try {
			getInstancia().repositorioXMLIRPF.abreDeclaracao(dec);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	public static boolean existeDeclaracao(String cpf, String pais) {
	    // Matches on both CPF and country, so a CPF filed only for another country returns false.
	    return ((ColecaoIdDeclaracaoAtividadeRural) getInstancia().repositorioXMLIRPF.getListaIdDeclaracoes()).existeContribuinteCadastrado(cpf, pais);
	}
	
	public static IdDeclaracaoAtividadeRural getQualquerDecComCpf(String cpf) {
	    ColecaoIdDeclaracaoAtividadeRural col = getListaIdDeclaracoes();
	    List idsDecs = col.itens();
        // Returns the first id whose unformatted CPF matches, whatever its country, or null when
        // none matches.
        for (Iterator it = idsDecs.iterator(); it.hasNext();) {
            IdDeclaracaoAtividadeRural id = (IdDeclaracaoAtividadeRural) it.next();
            if (id.getCpf().naoFormatado().equals(cpf))
                return id;
        }
        return null;
	}
	
	public static String getPaisComCodigo(String codPais) {
	    List paises = AtividadeRuralUtil.getPaises();
		String nome = "";
		// The loop does not stop on a match, so if two rows share the code the last one wins; with
		// no match the result stays the empty string. Column 0 of each table row is compared with
		// the code and column 1 is returned.
		for (Iterator it = paises.iterator(); it.hasNext();) {
			ElementoTabela elem = (ElementoTabela) it.next();
			if (elem.getConteudo(0).equals(codPais))
				nome = elem.getConteudo(1);
		}
	    return nome;
	}
	
	public static ColecaoIdDeclaracaoAtividadeRural getListaIdDeclaracoes() {
		return (ColecaoIdDeclaracaoAtividadeRural) getInstancia().repositorioXMLIRPF.getListaIdDeclaracoes();
	}
	
	public static void setCacheIdDeclaracao(boolean status) {
	    getInstancia().repositorioXMLIRPF.setCacheIdDeclaracao(status);
	}
	
	public static void criarDeclaracao(IdDeclaracaoAtividadeRural id) {
		// The exercise and last access date are stamped before the repository stores the id, so a
		// new entry sorts first in getListaDeclaracoesRecentes.
		id.getExercicio().setConteudo( AplicacaoPropertiesUtil.getExercicio() );
		id.getDataUltimoAcesso().setConteudo(DataUtil.obterDataAtual());
		getInstancia().repositorioXMLIRPF.criarDeclaracao(id);
	}
	
	public static void criarDeclaracao(DeclaracaoAtividadeRural dec) {
		dec.getIdentificadorDeclaracao().getExercicio().setConteudo( AplicacaoPropertiesUtil.getExercicio() );
		dec.getIdentificadorDeclaracao().getDataUltimoAcesso().setConteudo(DataUtil.obterDataAtual());
		getInstancia().repositorioXMLIRPF.criarDeclaracao(dec);
	}
	
	public static void excluirDeclaracao(String cpf, String pais) {
	    // The id is found by the repository key built from CPF and country, then deleted through
	    // the id overload.
	    IdDeclaracaoAtividadeRural id = getInstancia().recuperarIdDeclaracao(cpf, pais);
		excluirDeclaracao(id);
	}
	
	public static void excluirDeclaracao(IdDeclaracaoAtividadeRural id) {
		getInstancia().repositorioXMLIRPF.excluirDeclaracao(id);
	}
	
	public static void excluirDeclaracao(List<IdentificadorDeclaracaoXML> ids) {
		getInstancia().repositorioXMLIRPF.excluirDeclaracao(ids);
	}
	
	public static void salvaDeclaracaoAberta() {
		getInstancia().repositorioXMLIRPF.salvaDeclaracaoAberta();
	}
	
	public static void fechaDeclaracao() {
		// Closing the declaration and clearing the cache are the same step: both end in the
		// repository's fechaDeclaracao.
		limpaCacheDeclaracoes();
	}
	
	public static void limpaCacheDeclaracoes() {
		getInstancia().repositorioXMLIRPF.fechaDeclaracao();
	}
	
	
	
	
	public boolean isDeclaracaoAberta() {
	    // True only when the repository exists and currently holds an open declaration.
	    if (getInstancia().repositorioXMLIRPF != null && getInstancia().repositorioXMLIRPF.getDeclaracaoAberta() != null)
            return true;
	    return false;
        
	}
	
	
	
	public IdDeclaracaoAtividadeRural getIdDeclaracaoAberto() {
	    return (IdDeclaracaoAtividadeRural) this.repositorioXMLIRPF.getIdDeclaracaoAberto();
	}
	
	public IdDeclaracaoAtividadeRural recuperarIdDeclaracao(String cpf, String pais) {
	    // The key is the CPF followed directly by the country, e.g. CPF "00011122233" and country
	    // "10" give "0001112223310".
	    return (IdDeclaracaoAtividadeRural)
	    		repositorioXMLIRPF.obterIdentificador(getListaIdDeclaracoes(), repositorioXMLIRPF.obterNumeroIdentificacao(cpf, pais));
	}
	
	public ColecaoIdDeclaracaoAtividadeRural recuperarIdsDeclaracao(String cpf) {
		ColecaoIdDeclaracaoAtividadeRural ids = getListaIdDeclaracoes();
		ColecaoIdDeclaracaoAtividadeRural idsRetorno = new ColecaoIdDeclaracaoAtividadeRural();
		// Builds a new collection holding every id with this unformatted CPF across all countries;
		// it is empty when none match.
		for (Iterator itIds = ids.itens().iterator(); itIds.hasNext();) {
			IdDeclaracaoAtividadeRural id = (IdDeclaracaoAtividadeRural) itIds.next();
			if (id.getCpf().naoFormatado().equals(cpf)) 
				idsRetorno.itens().add(id);
		}
	    
		return idsRetorno;
	}
	
	public DeclaracaoAtividadeRural recuperarDeclaracaoAtividadeRural(String cpf, String pais) {
	    // Any failure is printed and turned into a null result, so callers must check for null.
	    try {
	        String numId = repositorioXMLIRPF.obterNumeroIdentificacao(cpf, pais);
	        return (DeclaracaoAtividadeRural)repositorioXMLIRPF.recuperarDeclaracao(numId);
	    } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	
	public void salvarDeclaracao(String cpf) throws HashInvalidoException, RepositorioXMLException {
	    try {
			// The given string is used directly as the repository's identification number to
			// reload the declaration before saving it.
			repositorioXMLIRPF.salvarDeclaracao(repositorioXMLIRPF.recuperarDeclaracao(cpf));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	public void salvarDeclaracao(DeclaracaoAtividadeRural dec) throws RepositorioXMLException {
		try {
            // The save time is stamped first and then copied into the id's last access date, so
            // both hold the same moment.
            dec.getDataHoraSalvamento().setConteudo(DataUtil.obterDataAtual());
            ((IdDeclaracaoAtividadeRural)dec.getIdentificador()).getDataUltimoAcesso().setConteudo(dec.getDataHoraSalvamento());
            ((IdDeclaracaoAtividadeRural)dec.getIdentificador()).getExercicio().setConteudo(AplicacaoPropertiesUtil.getExercicio());
			repositorioXMLIRPF.salvarDeclaracao(dec);
			
			//Atualiza a lista de ids para o mesmo Nome do contibuinte que existir em outro pais
            ColecaoIdDeclaracaoAtividadeRural ids = getListaIdDeclaracoes();
            // Only ids with the same CPF but a different country code, column 0 of the country
            // field, get the name; the declaration just saved keeps its own.
            for (Iterator it = ids.recuperarLista().iterator(); it.hasNext();) {
                IdDeclaracaoAtividadeRural id = (IdDeclaracaoAtividadeRural) it.next();
                if (id.getCpf().naoFormatado().equals(dec.getIdentificadorDeclaracao().getCpf().naoFormatado()) &&
                       !id.getPais().getConteudoAtual(0).equals(dec.getIdentificadorDeclaracao().getPais().getConteudoAtual(0)))
                    id.getNome().setConteudo(dec.getIdentificadorDeclaracao().getNome());
            }
            // The id collection is written after the loop so the name changes made to other
            // countries' ids reach disk.
            repositorioXMLIRPF.salvarColecaoId(ids);
        } catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	public boolean existeDeclaracoes() {
	    // True when at least one id of any CPF is registered.
	    return (getListaIdDeclaracoes().itens().size() > 0);
	}
	
	public DeclaracaoAtividadeRural getDeclaracao() {
	    return (DeclaracaoAtividadeRural) getInstancia().repositorioXMLIRPF.getDeclaracaoAberta();
	}
	
	public static IdDeclaracaoAtividadeRural obterIdDeclaracao(String cpf, String nomePais) {
	    IdDeclaracaoAtividadeRural retorno = null;
	    for (Iterator idsIterator = getListaIdDeclaracoes().recuperarLista().iterator(); idsIterator.hasNext();) {
	        IdDeclaracaoAtividadeRural id = (IdDeclaracaoAtividadeRural) idsIterator.next();
	        // Unlike the other lookups this compares column 1 of the country field against a
	        // country name, not a code; the first match wins and null means none.
	        if (id.getCpf().naoFormatado().equals(cpf) && id.getPais().getConteudoAtual(1).equals(nomePais)) {
	            retorno = id;
	            break;
	        }
	    }
	    return retorno;
	}
	
	public void verificarIdDeclaracoes() {
	}
	
	public static List<IdDeclaracaoAtividadeRural> getListaDeclaracoesRecentes() {
		List<IdDeclaracaoAtividadeRural> lista = getListaIdDeclaracoes().itens();
		List<IdDeclaracaoAtividadeRural> listaOrdenada = new ArrayList<>();
		// Sorts the list returned by itens() in place, most recent last access first; ids with no
		// date go after all dated ones, and two undated ids compare equal. For example, if i1 has
		// the earlier date, d2 compared with d1 is positive and i1 moves after i2.
		Collections.sort(lista, new Comparator<ObjetoNegocio>() {
		      public int compare(ObjetoNegocio o1, ObjetoNegocio o2) {
		          IdDeclaracaoAtividadeRural i1 = (IdDeclaracaoAtividadeRural)o1;
		          IdDeclaracaoAtividadeRural i2 = (IdDeclaracaoAtividadeRural)o2;
		          Date d1 = i1.getDataUltimoAcesso().asDate();
		          Date d2 = i2.getDataUltimoAcesso().asDate();
		          if (d1 != null && d2 != null)
		              return i2.getDataUltimoAcesso().asDate().compareTo(i1.getDataUltimoAcesso().asDate());
		          else if (d1 == null)
		              return (d2 == null) ? 0 : 1;
		          else
		              return -1;
		      }
		});
	
		// Copies at most the first ten ids of the sorted list, fewer if fewer exist.
		int cont = 0;
		for (ObjetoNegocio objetoNegocio : lista) {
			IdDeclaracaoAtividadeRural id = (IdDeclaracaoAtividadeRural) objetoNegocio;
			listaOrdenada.add(id);
			cont++;
			if (cont >= 10)
				break;
		}
		
		return listaOrdenada;
	}
	
	public String obterPathXmlIdsDeclaracoes() {
	    // Gives the same path that the repository builds in its own obterPathXmlIdsDeclaracoes.
	    return AtividadeRuralUtil.DIR_DADOS + File.separator + "idDeclaracoes.xml";
	}
	
	
	public static void sincronizarIdentificacaoContribuinte(DeclaracaoAtividadeRural dec) 
	    throws HashInvalidoException {
	    Identificacao identificacaoDeclaracaoAberta = dec.getIdentificacao();
	    // Gathers every declaration of the open declaration's CPF; the one whose country name
	    // matches is skipped inside the loop.
	    ColecaoIdDeclaracaoAtividadeRural ids = getInstancia().recuperarIdsDeclaracao(dec.getIdentificadorDeclaracao().getCpf().naoFormatado());
	    RepositorioXMLDefault repositorioXMLDefault = new RepositorioXMLDefault();
	    for (Iterator itIds = ids.itens().iterator(); itIds.hasNext();) {
	        IdDeclaracaoAtividadeRural id = (IdDeclaracaoAtividadeRural) itIds.next();
	        if (!id.getPais().getConteudoAtual(1).equals(dec.getIdentificadorDeclaracao().getPais().getConteudoAtual(1))) {
	            // Each other-country declaration is loaded from its own file into a fresh object,
	            // so the open declaration is never modified here.
	            DeclaracaoAtividadeRural declaracao = new DeclaracaoAtividadeRural(id);
        		try {
        		    repositorioXMLDefault.preencheObjeto(declaracao, id.getPathArquivo(), false);
        		    // The name goes into both the identifier and its saved copy so that the two
        		    // stay equal in the file.
        		    declaracao.getIdentificadorDeclaracao().getNome().setConteudo(dec.getIdentificadorDeclaracao().getNome());
	            	declaracao.getCopiaIdentificador().getNome().setConteudo(dec.getIdentificadorDeclaracao().getNome());
        			declaracao.getIdentificacao().getBairro().setConteudo(identificacaoDeclaracaoAberta.getBairro());
        			declaracao.getIdentificacao().getCep().setConteudo(identificacaoDeclaracaoAberta.getCep());
        			declaracao.getIdentificacao().getComplemento().setConteudo(identificacaoDeclaracaoAberta.getComplemento());
        			declaracao.getIdentificacao().getDddTelefone().setConteudo(identificacaoDeclaracaoAberta.getDddTelefone());
        			declaracao.getIdentificacao().getLogradouro().setConteudo(identificacaoDeclaracaoAberta.getLogradouro());
        			declaracao.getIdentificacao().getMunicipio().setConteudo(identificacaoDeclaracaoAberta.getMunicipio());
        			declaracao.getIdentificacao().getNumTelefone().setConteudo(identificacaoDeclaracaoAberta.getNumTelefone());
        			declaracao.getIdentificacao().getNumero().setConteudo(identificacaoDeclaracaoAberta.getNumero());
        			declaracao.getIdentificacao().getTipoLogradouro().setConteudo(identificacaoDeclaracaoAberta.getTipoLogradouro());
        			declaracao.getIdentificacao().getUf().setConteudo(identificacaoDeclaracaoAberta.getUf());
        			declaracao.getIdentificacao().getPossuiMaisDe10InscricoesEstaduais().setConteudo(identificacaoDeclaracaoAberta.getPossuiMaisDe10InscricoesEstaduais());
        			
                    repositorioXMLDefault.salvar(declaracao, id.getPathArquivo());
                    
                    
	            } catch (HashInvalidoException hax) {
	                FabricaUtilitarios.printStackEmDesenvolvimento(hax);
	                throw hax;
	            } catch (RepositorioXMLException ex) {
	                ex.printStackTrace();
	            }
	            
	        }
	    }            
	}
	
	
	/**
	 * Retorna a mesma declaração de Atividade rural para o mesmo CPF, mas em outro país.
	 */
	public IdDeclaracaoAtividadeRural obterIdDeclaracaoMesmoCPFPaisDiferente(String cpf, String codPais) {
	    // Returns the first id with this CPF whose unformatted country differs from codPais, or
	    // null when the CPF exists only for that country.
	    IdDeclaracaoAtividadeRural idRetorno = null;
	    ColecaoIdDeclaracaoAtividadeRural ids = getListaIdDeclaracoes();
	    for (Iterator itIds = ids.itens().iterator(); itIds.hasNext();) {
	        IdDeclaracaoAtividadeRural id = (IdDeclaracaoAtividadeRural) itIds.next();
	        if (id.getCpf().naoFormatado().equals(cpf) &&
	            !id.getPais().naoFormatado().equals(codPais)) {
	            	idRetorno = id;
    		    break;
	        }
	    }
	    return idRetorno;
	}
		
}
